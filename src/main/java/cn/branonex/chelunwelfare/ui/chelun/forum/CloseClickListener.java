/*
 * Closes the photo viewer on a click by finishing the activity, which is reached through the pager
 * adapter's outer reference.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final ForumShowPhotoActivity.PhotoPagerAdapter holder;

    CloseClickListener(ForumShowPhotoActivity.PhotoPagerAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public void onClick(View v) {
        this.holder.outer.finish();
    }
}
