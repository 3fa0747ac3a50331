/*
 * Keeps the photo review screen in step with its pager. On each page change it selects the toolbar
 * confirm item when the shown photo is among the original photos, and it moves the thumbnail
 * highlight from the previous index to the new one. It also scrolls the thumbnail strip just
 * enough to bring the new thumbnail into view.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.support.v4.view.ViewPager;

import cn.branonex.chelunwelfare.R;

class PhotoReviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoReViewActivity activity;

    PhotoReviewPageChangeListener(PhotoReViewActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if (this.activity.originalPhotos.contains(this.activity.photos.get(position))) {
            this.activity.getToolbar().findViewById(R.id.menu_sure).setSelected(true);
        } else {
            this.activity.getToolbar().findViewById(R.id.menu_sure).setSelected(false);
        }
        if (this.activity.photoContainer != null) {
            // Both the old and the new index are checked against the thumbnail count before
            // getChildAt is called.
            if (this.activity.currentIndex >= 0 && this.activity.currentIndex <= this.activity.photoContainer.getChildCount() - 1) {
                this.activity.photoContainer.getChildAt(this.activity.currentIndex).setSelected(false);
            }
            if (position >= 0 && position <= this.activity.photoContainer.getChildCount() - 1) {
                int offset;
                if (position >= this.activity.currentIndex) {
                    // Moving forward scrolls right by how far the thumbnail's right edge passes
                    // the visible width. Right edge 500, scrollX 100 and width 300 give 100; a
                    // thumbnail already in view gives 0.
                    offset = Math.max(0, (this.activity.photoContainer.getChildAt(position).getRight() - this.activity.scrollView.getScrollX()) - this.activity.scrollView.getWidth());
                    this.activity.scrollView.smoothScrollBy(offset, 0);
                } else {
                    // Moving back scrolls left by the thumbnail's left-edge distance from scrollX,
                    // or by 0 when that edge is already visible.
                    offset = Math.min(this.activity.photoContainer.getChildAt(position).getLeft() - this.activity.scrollView.getScrollX(), 0);
                    this.activity.scrollView.smoothScrollBy(offset, 0);
                }
                this.activity.photoContainer.getChildAt(position).setSelected(true);
            }
        }
        // Stored last, so the next change knows which thumbnail to unselect and which way the
        // pager moved.
        this.activity.currentIndex = position;
    }

    public void onPageScrollStateChanged(int state) {
    }
}
