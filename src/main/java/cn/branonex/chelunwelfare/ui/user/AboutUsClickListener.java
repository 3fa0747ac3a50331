/*
 * Click handler that records the 102_my_aboutus statistics event and then opens the in-app browser
 * screen on the URL held in the owning list activity's exchangeUrl field.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

class AboutUsClickListener implements View.OnClickListener {

    final WelfareListActivity activity;

    AboutUsClickListener(WelfareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatsUtils.trackEvent(v.getContext(), "102_my_aboutus");

        Intent intent = new Intent(v.getContext(), BrowserActivity.class);
        // The URL is read when the click happens, not when the listener is built, so a later
        // change to exchangeUrl is picked up.
        intent.putExtra("url", activity.exchangeUrl);
        activity.startActivity(intent);
    }
}
