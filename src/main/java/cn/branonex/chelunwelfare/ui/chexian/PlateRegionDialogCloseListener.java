/*
 * Dismisses the region selection dialog passed in at construction when the clicked view is tapped,
 * and leaves PlateInputActivity open.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.app.Dialog;
import android.view.View;

/**
 * 车牌所在区域选择对话框的关闭监听
 */
class PlateRegionDialogCloseListener implements View.OnClickListener {

    final PlateInputActivity activity;
    final Dialog dialog;

    PlateRegionDialogCloseListener(PlateInputActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
