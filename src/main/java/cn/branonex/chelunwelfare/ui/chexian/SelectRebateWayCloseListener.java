/*
 * Finishes the SelectRebateWayActivity it was built with when the clicked view is tapped, which
 * closes that page.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.view.View;

/**
 * 选择返点方式页面的关闭监听
 */
class SelectRebateWayCloseListener implements View.OnClickListener {

    final SelectRebateWayActivity activity;

    SelectRebateWayCloseListener(SelectRebateWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
