/*
 * Closes ResetPasswordActivity when its close control is clicked, which returns to the screen
 * beneath it in the back stack.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.View;

class ResetCloseClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetCloseClickListener(final ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
