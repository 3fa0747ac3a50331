/*
 * Finishes the city list activity whenever the view this listener is attached to is clicked.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.view.View;

class CityFinishClickListener implements View.OnClickListener {
    final CityListActivity activity;

    CityFinishClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
