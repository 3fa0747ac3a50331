/*
 * Handles a tap in the supplier dialog. It stores the tapped supplier on the activity, shows its
 * name in brandView and closes the dialog. ApplyRebate2UploadHandler later reads the stored
 * supplier and sends it as serviceSupplierId.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.common.RecyclingListAdapter;

import cn.branonex.chelunwelfare.model.main.Supplier;

/**
 * 从列表中挑选一个厂商的监听器
 */
class ApplyRebate2SupplierPickListener implements AdapterView.OnItemClickListener {

    final ApplyRebateActivity2 activity;
    final RecyclingListAdapter adapter;
    final Dialog dialog;

    ApplyRebate2SupplierPickListener(ApplyRebateActivity2 activity,
                                           RecyclingListAdapter adapter, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used directly as the adapter index. The adapter field has a raw
        // type, so the cast to Supplier is needed.
        activity.supplier = (Supplier) adapter.getItem(position);
        activity.brandView.setText(activity.supplier.getName());
        dialog.dismiss();
    }
}
