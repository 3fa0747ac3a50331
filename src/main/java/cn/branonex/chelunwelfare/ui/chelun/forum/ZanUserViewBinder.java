/*
 * Sets up each user row of TopicZanListActivity: whether the care icon or the move-out text shows,
 * which image the icon uses, and which click listener applies. Outside activity mode, every row
 * gets the follow icon, hidden on the viewer's own row. In activity mode, the controls depend on
 * who is viewing: the activity's owner, an admin, or anyone else.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

import app.store.TopicPermissions;

class ZanUserViewBinder extends UserListAdapter.UserItemCallback {
    final TopicZanListActivity activity;

    ZanUserViewBinder(TopicZanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindItem(final UserInfo mInfo, final UserListAdapter.UserViewHolder vh) {

        // Activity mode has three cases. For example, when the viewer owns the activity and the
        // row is another user, only the move-out text shows, with the confirm listener.
        if (activity.isActivityMode) {
            // The owner case requires activityUserId to equal the session's user id; a null
            // activityUserId goes on to the admin check.
            if (activity.activityUserId != null && activity.activityUserId.equals(UserSession.getUserId2(activity))) {
                // The owner cannot move themselves out, so their own row shows neither control.
                if (mInfo.getUid().equals(UserSession.getUserId2(activity))) {
                    vh.careIcon.setVisibility(View.GONE);
                    vh.removeOutText.setVisibility(View.GONE);
                } else {
                    vh.careIcon.setVisibility(View.GONE);
                    vh.removeOutText.setVisibility(View.VISIBLE);
                    vh.removeOutText.setOnClickListener(new ConfirmRemoveClickListener(this, mInfo));
                }
            } else if (TopicPermissions.isAdmin(activity)) {
                // An admin who is not the owner cannot move out the owner or themselves. Every
                // other row gets the move-out text with the remove listener.
                if (mInfo.getUid().equals(activity.activityUserId) || mInfo.getUid().equals(UserSession.getUserId2(activity))) {
                    vh.careIcon.setVisibility(View.GONE);
                    vh.removeOutText.setVisibility(View.GONE);
                } else {
                    vh.careIcon.setVisibility(View.GONE);
                    vh.removeOutText.setVisibility(View.VISIBLE);
                    vh.removeOutText.setOnClickListener(new RemoveClickListener(this, mInfo));
                }
            } else {
                // Other viewers get the follow toggle, as outside activity mode. The visibility
                // set here is overridden just below for the viewer's own row.
                vh.careIcon.setVisibility(View.VISIBLE);
                vh.removeOutText.setVisibility(View.GONE);

                if (mInfo.getUid().equals(UserSession.getUserId2(activity))) {
                    vh.careIcon.setVisibility(View.GONE);
                } else {
                    vh.careIcon.setVisibility(View.VISIBLE);
                }

                // Mutual follow is tested first because is_following of 1 would also match the
                // next branch. For example, following 1 with follower 0 gives the has-care icon,
                // and following 0 gives the add icon whatever is_follower is.
                if (mInfo.getIs_following() == 1 && mInfo.getIs_follower() == 1) {
                    vh.careIcon.setImageResource(R.drawable.topic_each_other_care_icon);
                } else if (mInfo.getIs_following() == 1) {
                    vh.careIcon.setImageResource(R.drawable.topic_has_care_icon);
                } else {
                    vh.careIcon.setImageResource(R.drawable.topic_add_care_icon);
                }

                vh.careIcon.setOnClickListener(new FollowToggleClickListener(this, mInfo));
            }
        } else {
            // Outside activity mode, the listener is attached before the visibility checks, and
            // the move-out text is always hidden.
            vh.careIcon.setOnClickListener(new FollowToggleRowListener(this, mInfo));
            vh.careIcon.setVisibility(View.VISIBLE);
            vh.removeOutText.setVisibility(View.GONE);

            // The viewer's own row hides the icon, so they cannot follow themselves.
            if (mInfo.getUid().equals(UserSession.getUserId2(activity))) {
                vh.careIcon.setVisibility(View.GONE);
            } else {
                vh.careIcon.setVisibility(View.VISIBLE);
            }

            if (mInfo.getIs_following() == 1 && mInfo.getIs_follower() == 1) {
                vh.careIcon.setImageResource(R.drawable.topic_each_other_care_icon);
            } else if (mInfo.getIs_following() == 1) {
                vh.careIcon.setImageResource(R.drawable.topic_has_care_icon);
            } else {
                vh.careIcon.setImageResource(R.drawable.topic_add_care_icon);
            }

        }
    }
}
