/*
 * Finishes the InsuranceSchemeActivity it was built with when the clicked view is tapped, which
 * closes the scheme list page.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.view.View;

/**
 * 叉号关闭方案列表监听器
 */
class InsuranceSchemeCloseListener implements View.OnClickListener {

    final InsuranceSchemeActivity activity;

    InsuranceSchemeCloseListener(InsuranceSchemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
