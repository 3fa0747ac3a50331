/*
 * Opens the profile of the user whose avatar was tapped, passing that user's uid and starting from
 * the adapter's context. The user is captured for each row when bindView runs.
 */
package dorrotor;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class AuthorClickListener implements View.OnClickListener {
    final AdmireMeAdapter adapter;
    final UserInfo user;

    AuthorClickListener(AdmireMeAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }
    @Override
    public void onClick(View view) {
        PersonCenterActivity.start(adapter.getContext(), user.getUid());
    }
}
