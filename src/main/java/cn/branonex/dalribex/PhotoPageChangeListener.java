/*
 * Tracks the selected page: it stores the index as currentIndex, clears the save flag and
 * refreshes the shown photo.
 */
package cn.branonex.dalribex;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final YicheShowPhotoActivity activity;

    PhotoPageChangeListener(YicheShowPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll state and offsets are not needed, so these callbacks stay empty.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        // Clearing saving re-enables the long-press save for the newly selected photo.
        activity.saving = false;
        activity.showCurrentPhoto();
    }
}
