/*
 * When run, submits a phone insurance order for one supplier entry, keyed by its service supplier
 * id. The response goes to an OrderSubmitCallback, which reads this object's activity, view and
 * entry back to open the order screen.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.view.View;

import api.InsuranceWelfareApi;

import cn.branonex.chelunwelfare.model.main.SupplierEntry;

class InsureOrderSubmitter implements Runnable {
    final InsureActivity activity;
    final View view;
    final SupplierEntry entry;

    InsureOrderSubmitter(InsureActivity activity, View view, SupplierEntry entry) {
        super();
        this.activity = activity;
        this.view = view;
        this.entry = entry;
    }

    @Override  // java.lang.Runnable
    public void run() {
        InsuranceWelfareApi.submitInsuranceOrderByPhone(this.view.getContext(),
                this.entry.getServiceSupplierId(), new OrderSubmitCallback(this, this.view.getContext(),
                        "平安保险提交订单", 1, true));
    }
}
