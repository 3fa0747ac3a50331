/*
 * Handles the first option of the image-source dialog. It calls takePhoto on the activity's shared
 * imagePicker and then dismisses the dialog it was built with.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.app.Dialog;
import android.view.View;

/**
 * 选择图片的方式弹出框中第一选项的监听器
 */
class ApplyRebateFirstOptionListener implements View.OnClickListener {

    final ApplyRebateActivity activity;
    final Dialog dialog;

    ApplyRebateFirstOptionListener(ApplyRebateActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.imagePicker.takePhoto();
        dialog.dismiss();
    }
}
