/*
 * Hides the activity's popup layout with GONE, so it no longer takes up any layout space.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.view.View;

class MainCloseBannerListener implements View.OnClickListener {

    final MainActivity activity;

    MainCloseBannerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popupLayout.setVisibility(View.GONE);
    }
}
