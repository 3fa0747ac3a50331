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
        // Passes the tapped view on to the avatar upload flow.
        activity.uploadAvatar(v);
    }
}
