/*
 * Click listener that closes the CarTypeListActivity it was built with, whatever view was clicked.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {

    final CarTypeListActivity activity;

    FinishActivityListener(CarTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
