/*
 * Closes the supplier list screen by finishing the activity it holds whenever the attached view is
 * clicked.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.view.View;

class SupplierFinishClickListener implements View.OnClickListener {
    final SupplierListActivity activity;

    SupplierFinishClickListener(SupplierListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
