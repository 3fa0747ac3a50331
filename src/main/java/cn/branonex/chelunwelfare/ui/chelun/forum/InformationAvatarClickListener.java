/*
 * On a tap, opens PersonCenterActivity for the stored user's uid, using the adapter's context.
 * When the user is null, the tap does nothing.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class InformationAvatarClickListener implements View.OnClickListener {
        final ForumTopicAdapter adapter;
        final UserInfo user;
        InformationAvatarClickListener(ForumTopicAdapter adapter, UserInfo userInfo) {
            this.adapter = adapter;
            this.user = userInfo;
        }

        @Override
        public void onClick(View v) {
            if (this.user != null) {
                PersonCenterActivity.start(this.adapter.getContext(), this.user.getUid());
            }
        }
	}
