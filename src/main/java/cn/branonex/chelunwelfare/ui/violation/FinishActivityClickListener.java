/*
 * Finishes the add-car screen when its view is clicked; no result is set before finishing.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final AddCarActivity activity;

    FinishActivityClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
