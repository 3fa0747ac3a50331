/*
 * Asks for confirmation when the coupon used switch is turned on. The dialog's OK button goes to
 * ConfirmUseClickListener, and its Cancel button goes to UncheckCancelListener, which turns the
 * switch back off. Turning the switch off raises no dialog.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.widget.CompoundButton;

import cn.branonex.chelunwelfare.R;
import app.common.CommonUtils;

class UseCouponCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WelfareActivity activity;

    UseCouponCheckListener(WelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        // The listener also fires when the switch is turned off again, and the isChecked test
        // stops that from raising a second dialog.
        if (isChecked) {
            CommonUtils.createAlertDialogBuilder2(buttonView.getContext())
                    .setPositiveButton(R.string.ok, new ConfirmUseClickListener(this, buttonView))
                    .setNegativeButton(R.string.cancel, new UncheckCancelListener(this, buttonView))
                    .setMessage("你确定要把该券设置为已使用吗，该操作不可撤销？")
                    .show();
        }
    }
}
