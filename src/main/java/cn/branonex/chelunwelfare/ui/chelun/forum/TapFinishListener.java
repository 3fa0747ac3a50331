package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import gesture.GestureHost;

class TapFinishListener implements GestureHost.GestureListener {
    final PhotoReViewActivity.PhotoPagerAdapter outer;

    TapFinishListener(PhotoReViewActivity.PhotoPagerAdapter pagerAdapter) {
        this.outer = pagerAdapter;
    }

    @Override
    public void onTap(View view, float x, float y) {
        this.outer.activity.finish();
    }
}
