/*
 * Reacts to a change on a WheelView by looking up the wheel's current item in the owner's month
 * adapter to get a year and month. It then points the day adapter at that month, rebuilds the day
 * wheel and refreshes the dialog's time text.
 */
package cn.branonex.chelunwelfare.view.chelun;

import cn.branonex.chelunwelfare.view.chelun.wheel.AbstractWheelView;
import cn.branonex.chelunwelfare.view.chelun.wheel.OnWheelChangedListener;
import cn.branonex.chelunwelfare.view.chelun.wheel.WheelView;

class AddressWheelChangedListener implements OnWheelChangedListener {
	final TimePickerDialog owner;

	AddressWheelChangedListener(TimePickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged(AbstractWheelView wheel, int oldValue, int newValue) {
		
		if ((wheel instanceof WheelView)) {
			
			WheelView wheelView = (WheelView) wheel;
			
			owner.year = owner.monthAdapter.getYear(wheelView.getCurrentItem());
			owner.month = owner.monthAdapter.getMonth(wheelView.getCurrentItem());
			
			owner.dayAdapter.setYear(owner.year);
			owner.dayAdapter.setMonth(owner.month);
			
			// More than five days lets the day wheel wrap around; five or fewer keeps it linear.
			if (owner.dayAdapter.getDaysCount() > 5) {
				owner.dayWheel.setCyclic(true);
			} else {
				owner.dayWheel.setCyclic(false);
			}
			owner.dayWheel.refresh(true);
			
			// Read after the refresh, so the day comes from the rebuilt adapter.
			owner.day = owner.dayAdapter.getDayAt(owner.dayWheel.getCurrentItem());

			owner.refreshTimeText();
		}
	}
}
