/*
 * Forwards a click to PhoneNumberActivity.nextStep with the clicked view, so the logic stays in
 * the activity.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {
    final PhoneNumberActivity activity;

    NextStepClickListener(final PhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.nextStep(view);
    }
}
