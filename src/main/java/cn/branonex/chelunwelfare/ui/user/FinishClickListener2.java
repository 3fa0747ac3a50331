package cn.branonex.chelunwelfare.ui.user;

import android.view.View;

/**
 * Description: 关闭该页面监听器
 */
class FinishClickListener2 implements View.OnClickListener {

    final EditUserInfoActivity activity;

    FinishClickListener2(EditUserInfoActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        // Closes the page without submitting any edits.
        activity.finish();
    }
}
