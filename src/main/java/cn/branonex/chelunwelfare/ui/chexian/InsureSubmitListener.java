/*
 * Binds one SupplierEntry at construction. On click, it passes the clicked view and that entry to
 * InsureActivity.submit, so the entry submitted is the one fixed when the listener was made, not
 * one looked up at click time.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.view.View;

import cn.branonex.chelunwelfare.model.main.SupplierEntry;

/**
 * 在填写个人信息页面点击提交的监听器
 *
 * @see InsureActivity
 * @see InsureActivity#submit(android.view.View, cn.branonex.chelunwelfare.model.main.SupplierEntry)
 */
class InsureSubmitListener implements View.OnClickListener {

    final InsureActivity activity;
    final SupplierEntry entry;

    InsureSubmitListener(InsureActivity activity, SupplierEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        activity.submit(v, entry);
    }
}
