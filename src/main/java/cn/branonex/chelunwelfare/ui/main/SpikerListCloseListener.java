/*
 * Click handler that closes SpikerListActivity by finishing it and holds no other state.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class SpikerListCloseListener implements View.OnClickListener {

    final SpikerListActivity activity;

    SpikerListCloseListener(SpikerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
