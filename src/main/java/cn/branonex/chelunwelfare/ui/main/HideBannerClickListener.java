/*
 * On click, zeroes tabCount so the countdown loop stops after its current sleep, closes the
 * navigation drawer and hides the timer view.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class HideBannerClickListener implements View.OnClickListener {
    final MainActivity activity;

    HideBannerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabCount = 0;
        activity.drawerLayout.closeDrawer(activity.navigationDrawer);
        activity.timerView.setVisibility(View.GONE);
    }
}
