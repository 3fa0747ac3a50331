/*
 * Finishes the InsureActivity it was built with when the clicked view is tapped, which closes the
 * personal details page.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.view.View;

/**
 * 在填写个人信息页面点击叉号关闭页面的监听器
 *
 * @see InsureActivity
 */
class InsureCloseListener implements View.OnClickListener {

    final InsureActivity activity;

    InsureCloseListener(InsureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
