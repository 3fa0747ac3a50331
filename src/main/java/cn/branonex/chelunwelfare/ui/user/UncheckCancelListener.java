/*
 * Negative-button handler of the mark-as-used dialog that unchecks the switch again. This re-fires
 * UseCouponCheckListener with false, which raises no dialog.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.DialogInterface;
import android.widget.CompoundButton;

class UncheckCancelListener implements DialogInterface.OnClickListener {

    final UseCouponCheckListener parent;
    final CompoundButton button;

    UncheckCancelListener(UseCouponCheckListener parent, CompoundButton button) {
        this.parent = parent;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        button.setChecked(false);
    }
}
