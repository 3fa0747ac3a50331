/*
 * Opens the coupon list for the current supplier when the coupon item in
 * SupplierDownLoadActivity's title bar is tapped.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.Supplier;

class CouponEntryClickListener implements View.OnClickListener {
    final SupplierDownLoadActivity activity;

    CouponEntryClickListener(SupplierDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Supplier supplier = activity.entry.getSupplier();
        if (supplier != null) {
            Intent intent = new Intent(v.getContext(), CouponListActivity.class);
            // The id is sent as a String under "data" because CouponListActivity reads it back
            // with getStringExtra; with no supplier the tap does nothing.
            intent.putExtra("data", String.valueOf(supplier.getId()));
            activity.startActivity(intent);
        }
    }
}
