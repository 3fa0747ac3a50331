/*
 * Finishes the PlateInputActivity it was built with when the clicked view is tapped, which closes
 * the page.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.view.View;

/**
 * 点击系统叉号监听器
 */
class PlateInputCloseListener implements View.OnClickListener {

    final PlateInputActivity activity;

    PlateInputCloseListener(PlateInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
