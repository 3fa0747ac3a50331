/*
 * Forwards a click to ResetPasswordActivity.resetPassword with the clicked view, so the reset
 * logic stays in the activity.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetClickListener(final ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetPassword(view);
    }
}
