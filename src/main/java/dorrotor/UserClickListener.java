/*
 * Opens the tapped user's personal center, keyed by uid.
 */
package dorrotor;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class UserClickListener implements View.OnClickListener {
    final DorroTorAdapter adapter;
    final UserInfo user;

    UserClickListener(DorroTorAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // A null user, such as a row with no post, makes the click do nothing.
        if (user != null) {
            PersonCenterActivity.start(adapter.getContext(), user.getUid());
        }
    }
}
