/*
 * Dismisses the dialog passed in at construction when the clicked view is tapped, and leaves
 * ApplyRebateActivity2 itself open.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭选择图片方式弹出框的监听器
 */
class ApplyRebate2DialogDismissListener implements View.OnClickListener {

    final ApplyRebateActivity2 activity;
    final Dialog dialog;

    ApplyRebate2DialogDismissListener(ApplyRebateActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
