/*
 * Ties one supplier entry to a click handler. The click forwards the view and that entry to
 * ServiceFragment.onEntryClick, which decides what happens.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import cn.branonex.chelunwelfare.model.main.SupplierEntry;

class SupplierActionClickListener implements View.OnClickListener {
    final SupplierEntry entry;
    final ServiceFragment parent;

    SupplierActionClickListener(final ServiceFragment serviceFragment, final SupplierEntry supplierEntry) {
        this.parent = serviceFragment;
        this.entry = supplierEntry;
    }

    @Override
    public void onClick(android.view.View v) {
        parent.onEntryClick(v, entry);
    }
}
