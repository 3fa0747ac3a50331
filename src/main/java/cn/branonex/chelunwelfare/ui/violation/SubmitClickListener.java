/*
 * Starts the add-car submission by calling the activity's submit method when its view is clicked.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final AddCarActivity activity;

    SubmitClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
