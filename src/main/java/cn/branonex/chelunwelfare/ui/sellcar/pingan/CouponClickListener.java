/*
 * Opens the coupon list for the page's supplier, passing the supplier id as a string in the "data"
 * extra.
 */
package cn.branonex.chelunwelfare.ui.sellcar.pingan;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.common.CouponListActivity;

class CouponClickListener implements View.OnClickListener {
    final MainActivity activity;

    CouponClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The supplier is null when the launching intent carried neither a Supplier nor a
        // SupplierEntry, and then the tap does nothing.
        if (activity.supplier != null) {
            Intent intent = new Intent(v.getContext(), CouponListActivity.class);
            intent.putExtra("data", String.valueOf(activity.supplier.getId()));
            activity.startActivity(intent);
        }
    }
}
