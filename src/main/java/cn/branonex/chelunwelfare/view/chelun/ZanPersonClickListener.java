/*
 * Opens PersonCenterActivity for the user's uid when a ZanPersonView entry is clicked, taking the
 * Context from that view. userInfo is used directly, so it must be set.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class ZanPersonClickListener implements View.OnClickListener {

    final ZanPersonView zanView;
    final UserInfo userInfo;

    ZanPersonClickListener(ZanPersonView zanView, UserInfo userInfo) {
        this.zanView = zanView;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        PersonCenterActivity.start(zanView.getContext(),userInfo.getUid());
    }
}
