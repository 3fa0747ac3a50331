/*
 * Updates the owning TimePickerDialog's minute when the minute wheel moves, then refreshes its
 * time text.
 */
package cn.branonex.chelunwelfare.view.chelun;

import cn.branonex.chelunwelfare.view.chelun.wheel.AbstractWheelView;
import cn.branonex.chelunwelfare.view.chelun.wheel.OnWheelChangedListener;
import cn.branonex.chelunwelfare.view.chelun.wheel.WheelView;

class WheelThirdListener implements OnWheelChangedListener {
    final TimePickerDialog owner;

    WheelThirdListener(TimePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(AbstractWheelView wheel, int old, int newValue) {
        if (wheel instanceof WheelView) {
            WheelView wv = (WheelView) wheel;
            // The minute is the wheel position itself, so item 0 means minute 0; newValue is not
            // used.
            owner.minute = wv.getCurrentItem();
            owner.refreshTimeText();
        }
    }
}
