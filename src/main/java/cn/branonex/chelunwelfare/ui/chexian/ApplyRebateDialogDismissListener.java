/*
 * Dismisses the dialog passed in at construction when the clicked view is tapped, and leaves
 * ApplyRebateActivity itself open.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭选择图片方式弹出框的监听器
 */
class ApplyRebateDialogDismissListener implements View.OnClickListener {

    final ApplyRebateActivity activity;
    final Dialog dialog;

    ApplyRebateDialogDismissListener(ApplyRebateActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
