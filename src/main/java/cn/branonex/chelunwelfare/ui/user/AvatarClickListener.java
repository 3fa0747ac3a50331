package cn.branonex.chelunwelfare.ui.user;

import android.view.View;

/**
 * Description: 点击头像监听器
 */
class AvatarClickListener implements View.OnClickListener {

    final EditUserInfoActivity activity;

    AvatarClickListener(EditUserInfoActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        // Checks the profile, then uploads a newly picked photo or saves the fields.
        activity.validateAndSubmit(v);
    }
}
