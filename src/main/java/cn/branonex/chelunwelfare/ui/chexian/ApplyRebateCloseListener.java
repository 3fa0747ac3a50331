/*
 * Finishes the ApplyRebateActivity it was built with when the clicked view is tapped, which closes
 * that page.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.view.View;

/**
 * 点击叉号关闭当前页面监听器
 */
class ApplyRebateCloseListener implements View.OnClickListener {

    final ApplyRebateActivity activity;

    ApplyRebateCloseListener(ApplyRebateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
