/*
 * Positive-button handler of the mark-as-used dialog raised by UseCouponCheckListener. It asks the
 * welfare activity to mark the item used, passing along the switch that was checked.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.DialogInterface;
import android.widget.CompoundButton;

class ConfirmUseClickListener implements DialogInterface.OnClickListener {

    final UseCouponCheckListener parent;
    final CompoundButton button;

    ConfirmUseClickListener(UseCouponCheckListener parent, CompoundButton button) {
        this.parent = parent;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.setWelfareUsed(button);
    }
}
