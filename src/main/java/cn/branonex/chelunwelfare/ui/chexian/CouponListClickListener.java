/*
 * Opens the coupon list for the current supplier entry and its sub-entries, passing their supplier
 * ids as one comma-separated string under the data extra.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.ui.common.CouponListActivity;

class CouponListClickListener implements View.OnClickListener {

    final MainActivity activity;

    CouponListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids are joined in order, top level first: a top supplier 5 with sub-suppliers 7 and 9
        // gives "5,7,9". Entries without a supplier are skipped.
        StringBuilder sb = new StringBuilder();
        if (activity.supplierEntry.getSupplier() != null) {
            sb.append(activity.supplierEntry.getSupplier().getId());
        }
        if (activity.supplierEntry.getSubEntryList() != null) {
            for (SupplierEntry supplierEntry : activity.supplierEntry.getSubEntryList()) {
                if (supplierEntry.getSupplier() != null) {
                    if (sb.length() > 0)
                        sb.append(",");
                    sb.append(supplierEntry.getSupplier().getId());
                }
            }
        }
        // When no id was collected, nothing is opened.
        if (sb.length() > 0) {
            Intent intent = new Intent(v.getContext(), CouponListActivity.class);
            intent.putExtra("data", String.valueOf(sb.toString()));
            activity.startActivity(intent);
        }
    }
}
