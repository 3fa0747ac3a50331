/*
 * Click listener that closes the car brand list screen by finishing the activity passed to its
 * constructor.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.view.View;

class CarBrandFinishClickListener implements View.OnClickListener {
    final CarBrandListActivity activity;

    CarBrandFinishClickListener(CarBrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
