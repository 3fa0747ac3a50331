/*
 * On click, collects the supplier ids of the current entry's sub-entries into one comma-separated
 * string and opens the coupon list with it as "data". Nothing happens when the sub-entry list is
 * null or empty.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;

import java.util.ArrayList;

class SupplierCouponListClickListener implements View.OnClickListener {
    final SupplierListActivity activity;

    SupplierCouponListClickListener(SupplierListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<SupplierEntry> entries = activity.entry.getSubEntryList();
        if (entries != null && !entries.isEmpty()) {
            // 拼接供应商 id，逗号分隔
            StringBuilder sb = new StringBuilder();
            for (SupplierEntry entry : entries) {
                Supplier supplier = entry.getSupplier();
                if (supplier != null) {
                    // A comma goes before every id except the first, so ids 3, 7, 9 give "3,7,9".
                    // Entries without a supplier are skipped without leaving an empty slot.
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(supplier.getId());
                }
            }
            // If every sub-entry lacks a supplier, the coupon list still opens, with an empty
            // string as its data.
            Intent i = new Intent(v.getContext(), CouponListActivity.class);
            i.putExtra("data", sb.toString());
            activity.startActivity(i);
        }
    }
}
