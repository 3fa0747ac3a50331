package cn.branonex.chelunwelfare.ui.common;

import android.view.View;

/**
 * Closes the download page when its title back icon is tapped.
 */
class FinishClickListener implements View.OnClickListener {
    final SupplierDownLoadActivity activity;

    FinishClickListener(SupplierDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
