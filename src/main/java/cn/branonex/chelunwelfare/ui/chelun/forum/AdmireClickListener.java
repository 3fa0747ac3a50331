/*
 * Handles taps on the like control for the photo the activity currently shows, and does nothing
 * unless the user session reports a logged-in user.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.app.UserSession;

class AdmireClickListener implements View.OnClickListener {

    final ForumShowPhotoActivity activity;

    AdmireClickListener(ForumShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 应用，取消点赞
        if (UserSession.isLoggedIn(v.getContext())) {
            // An is_admire value of 1 routes the current photo to toggleAdmire; any other value
            // routes it to loadAdmireCount. Both receive the count view to update.
            if (this.activity.currentPhoto.getIs_admire() == 1) {
                this.activity.toggleAdmire(this.activity.currentPhoto,
                        this.activity.zanCount);
            } else {
                this.activity.loadAdmireCount(this.activity.currentPhoto,
                        this.activity.zanCount);
            }
        }
    }
}
