/*
 * Opens the coupon list for the current supplier from the main designated-driver screen. It reads
 * the supplier from the activity's supplierEntry and starts CouponListActivity with that
 * supplier's id.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.ui.common.CouponListActivity;

/**
 * Coupon button click listener.
 */
class MainCouponClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainCouponClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Supplier supplier = activity.supplierEntry.getSupplier();
        // When supplierEntry has no supplier yet, the click does nothing.
        if (supplier != null) {
            Intent intent = new Intent(v.getContext(), CouponListActivity.class);
            // The id is sent as a String under the "data" key, not as a number.
            intent.putExtra("data", String.valueOf(supplier.getId()));
            activity.startActivity(intent);
        }
    }
}
