/*
 * Handles the second option of the image-source dialog. It calls pickPhoto on the activity's
 * shared imagePicker and then dismisses the dialog it was built with.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.app.Dialog;
import android.view.View;

/**
 * 选择图片的方式弹出框中第二选项的监听器
 */
class ApplyRebate2SecondOptionListener implements View.OnClickListener {

    final ApplyRebateActivity2 activity;
    final Dialog dialog;

    ApplyRebate2SecondOptionListener(ApplyRebateActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.imagePicker.pickPhoto();
        dialog.dismiss();
    }
}
