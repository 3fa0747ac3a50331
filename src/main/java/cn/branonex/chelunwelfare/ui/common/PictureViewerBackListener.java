/*
 * On click, returns the viewer's current picture index to the caller as the "index" extra with
 * RESULT_OK, then finishes the viewer activity, reached through the pager adapter.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PictureViewerBackListener implements View.OnClickListener {
    final PictureViewerActivity.ImagePagerAdapter host;

    PictureViewerBackListener(PictureViewerActivity.ImagePagerAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("index", host.activity.currentIndex));
        host.activity.finish();
    }
}
