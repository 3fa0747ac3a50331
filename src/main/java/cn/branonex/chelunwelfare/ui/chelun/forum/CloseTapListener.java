package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

/**
 * Any tap, wherever x and y fall, finishes the owning activity.
 */
class CloseTapListener implements dg.e_2.e_3 {

    final ForumShowPhotoActivity.PhotoPagerAdapter holder;

    CloseTapListener(ForumShowPhotoActivity.PhotoPagerAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public void a(View view, float x, float y) {
        this.holder.outer.finish();
    }
}
