/*
 * Opens the coupon list for the supplier held by the activity's supplier entry and passes the
 * supplier id as a string extra.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.ui.common.CouponListActivity;

class MainCouponClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainCouponClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Supplier supplier = activity.supplierEntry.getSupplier();
        // If no supplier is loaded yet, the click does nothing.
        if (supplier != null) {
            Intent intent = new Intent(view.getContext(), CouponListActivity.class);
            intent.putExtra("data", String.valueOf(supplier.getId()));
            activity.startActivity(intent);
        }
    }
}
