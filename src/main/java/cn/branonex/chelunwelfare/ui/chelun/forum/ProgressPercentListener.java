/*
 * Shows image download progress as a whole-number percent, but never shows 100: the value stops at
 * 99.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ProgressPercentListener implements ImageLoadingProgressListener {

    final ForumShowPhotoActivity.PhotoPagerAdapter holder;
    final TextView percentView;

    ProgressPercentListener(ForumShowPhotoActivity.PhotoPagerAdapter adapter, TextView view) {
        this.holder = adapter;
        this.percentView = view;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // A non-positive total is treated as 1 to keep the division defined; for example, total 0
        // with current 300 gives a raw 30000, which is then capped.
        if (total <= 0) {
            total = 1;
        }
        if (this.percentView != null) {
            int percent = (current * 100) / total;
            // Any value of 100 or more becomes 99, so 2048 of 2048 shows "99%".
            if (percent >= 100) {
                percent = 99;
            }
            this.percentView.setText(String.format("%d%%", percent));
        }
    }
}
