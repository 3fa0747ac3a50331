package cn.branonex.chelunwelfare.ui.violation;

import android.view.View;

/**
 * Both values are fixed when the listener is built, so later edits do not change what the
 * confirm dialog shows and opens.
 */
class SubmitCarInfoClickListener implements View.OnClickListener {
    final AddCarActivity activity;
    final String firstValue;
    final String secondValue;

    SubmitCarInfoClickListener(AddCarActivity activity, String firstValue, String secondValue) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog(firstValue, secondValue);
    }
}
