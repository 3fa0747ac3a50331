/*
 * Finishes the ApplyRebateActivity2 it was built with when the clicked view is tapped, which
 * closes that page.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.view.View;

/**
 * 点击叉号关闭当前页面监听器
 */
class ApplyRebate2CloseListener implements View.OnClickListener {

    final ApplyRebateActivity2 activity;

    ApplyRebate2CloseListener(ApplyRebateActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
