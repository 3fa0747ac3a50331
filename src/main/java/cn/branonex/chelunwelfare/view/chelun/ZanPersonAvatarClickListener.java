/*
 * Click handler for a ZanPersonView avatar that opens PersonCenterActivity with the user's uid,
 * using the view's Context. userInfo has no null check here and must be non-null.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class ZanPersonAvatarClickListener implements View.OnClickListener {

    final ZanPersonView zanView;
    final UserInfo userInfo;

    ZanPersonAvatarClickListener(ZanPersonView zanView, UserInfo userInfo) {
        this.zanView = zanView;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        PersonCenterActivity.start(zanView.getContext(),userInfo.getUid());
    }
}
