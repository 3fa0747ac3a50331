package cn.branonex.chelunwelfare.ui.haoche;

import android.view.View;

/**
 * Click handler that finishes the submit-success screen it was built with.
 */
class SubmitSuccessFinishListener implements View.OnClickListener {
    final SubmitOrderSuccessActivity activity;

    SubmitSuccessFinishListener(SubmitOrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
