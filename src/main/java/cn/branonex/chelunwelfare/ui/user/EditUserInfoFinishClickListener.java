/*
 * Closes EditUserInfoActivity by calling finish on it when the view this is set on is clicked.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.view.View;

/**
 * Description: 关闭该页面监听器
 */
class EditUserInfoFinishClickListener implements View.OnClickListener {

    final EditUserInfoActivity activity;

    EditUserInfoFinishClickListener(EditUserInfoActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
