/*
 * Updates the owning TimePickerDialog's hour when the hour wheel moves, then refreshes its time
 * text.
 */
package cn.branonex.chelunwelfare.view.chelun;

import cn.branonex.chelunwelfare.view.chelun.wheel.AbstractWheelView;
import cn.branonex.chelunwelfare.view.chelun.wheel.OnWheelChangedListener;
import cn.branonex.chelunwelfare.view.chelun.wheel.WheelView;

class WheelSecondListener implements OnWheelChangedListener {
    final TimePickerDialog owner;

    WheelSecondListener(TimePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(AbstractWheelView wheel, int old, int newValue) {
        if (wheel instanceof WheelView) {
            WheelView wv = (WheelView) wheel;
            // The hour is the wheel position itself, so item 0 means hour 0; newValue is not used.
            owner.hour = wv.getCurrentItem();
            owner.refreshTimeText();
        }
    }
}
