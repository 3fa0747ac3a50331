/*
 * Shows image download progress as a whole-number percent in a text view, capped at 100.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ProgressPercentCapListener implements ImageLoadingProgressListener {

    final ForumShowPhotoActivity.PhotoPagerAdapter holder;
    final TextView percentView;

    ProgressPercentCapListener(ForumShowPhotoActivity.PhotoPagerAdapter adapter, TextView view) {
        this.holder = adapter;
        this.percentView = view;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // A zero or negative total is treated as 1 so the division below stays defined.
        if (total <= 0) {
            total = 1;
        }
        if (this.percentView != null) {
            // Integer division truncates; for example, 512 of 2048 gives 51200 / 2048 = 25, shown
            // as "25%".
            int percent = (current * 100) / total;
            if (percent > 100) {
                percent = 100;
            }
            this.percentView.setText(String.format("%d%%", percent));
        }
    }
}
