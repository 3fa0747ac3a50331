/*
 * Opens the supplier's home picture link in BrowserActivity with sharing turned on, using the
 * supplier fixed when the listener was built.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

class SupplierLinkClickListener implements View.OnClickListener {
    final SupplierDownLoadActivity activity;
    final Supplier supplier;

    SupplierLinkClickListener(SupplierDownLoadActivity activity, Supplier supplier) {
        this.activity = activity;
        this.supplier = supplier;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the clicked view's context but started from the activity.
        Intent intent = new Intent(v.getContext(), BrowserActivity.class);
        intent.putExtra("url", supplier.getHomePicLink());
        intent.putExtra("showShare", true);
        activity.startActivity(intent);
    }
}
