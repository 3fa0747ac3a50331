/*
 * Click listener bound to one supplier entry that opens it through ServiceFragment.openEntry,
 * using the clicked view's context.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.view.View;

import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.ui.main.ServiceFragment;

class SupplierEntryClickListener implements View.OnClickListener {
    final SupplierListActivity activity;
    /**
     * The entry is fixed at construction, so each row needs its own listener instance.
     */
    final SupplierEntry entry;

    SupplierEntryClickListener(SupplierListActivity activity, SupplierEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        ServiceFragment.openEntry(v.getContext(), entry);
    }
}
