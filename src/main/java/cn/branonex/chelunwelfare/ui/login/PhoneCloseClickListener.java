/*
 * Closes PhoneNumberActivity when its close control is clicked, which returns to the screen
 * beneath it in the back stack.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.View;

class PhoneCloseClickListener implements View.OnClickListener {
    final PhoneNumberActivity activity;

    PhoneCloseClickListener(final PhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
