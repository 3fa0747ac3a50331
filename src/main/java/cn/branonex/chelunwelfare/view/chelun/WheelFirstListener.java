/*
 * Updates the owning TimePickerDialog's day when the day wheel moves, then refreshes its time
 * text.
 */
package cn.branonex.chelunwelfare.view.chelun;

import cn.branonex.chelunwelfare.view.chelun.wheel.AbstractWheelView;
import cn.branonex.chelunwelfare.view.chelun.wheel.OnWheelChangedListener;
import cn.branonex.chelunwelfare.view.chelun.wheel.WheelView;

class WheelFirstListener implements OnWheelChangedListener {
    final TimePickerDialog owner;

    WheelFirstListener(TimePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(AbstractWheelView wheel, int old, int newValue) {
        if (wheel instanceof WheelView) {
            WheelView wv = (WheelView) wheel;
            // The day is dayAdapter's value at the current item, not newValue; changes from wheels
            // that are not WheelView are ignored.
            owner.day = owner.dayAdapter.getValue(wv.getCurrentItem());
            owner.refreshTimeText();
        }
    }
}
