/*
 * Forwards clicks on the success page's confirm button to SuccessActivity.iSee and passes along
 * the clicked view.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.view.View;

/**
 * 成功页面的确定按钮
 * 
 * @see SuccessActivity#iSee(android.view.View)
 */
class SuccessISeeListener implements View.OnClickListener {

    final SuccessActivity activity;

    SuccessISeeListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.iSee(v);
    }
}
