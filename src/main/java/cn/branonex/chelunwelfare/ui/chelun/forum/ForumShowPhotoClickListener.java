/*
 * Click listener that opens the photo menu of the ForumShowPhotoActivity it holds, passing that
 * same activity as the menu's argument.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class ForumShowPhotoClickListener implements View.OnClickListener {

    final ForumShowPhotoActivity activity;

    ForumShowPhotoClickListener(ForumShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showPhotoMenu(activity);
    }

}
