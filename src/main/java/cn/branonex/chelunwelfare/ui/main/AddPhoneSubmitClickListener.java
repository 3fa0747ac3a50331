/*
 * Click handler whose only work is to pass each press, with its view, to the activity's submit
 * method.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class AddPhoneSubmitClickListener implements View.OnClickListener {
    final AddPhoneActivity activity;

    AddPhoneSubmitClickListener(AddPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands the clicked view to AddPhoneActivity.submit.
        activity.submit(v);
    }
}
