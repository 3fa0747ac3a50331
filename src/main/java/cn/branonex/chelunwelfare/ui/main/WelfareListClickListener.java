/*
 * Records the welfare-list statistics event when its view is tapped, then opens
 * WelfareListActivity through the fragment.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.ui.user.WelfareListActivity;

class WelfareListClickListener implements View.OnClickListener {

    final MainFragment fragment;

    WelfareListClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The event is recorded before navigation, so every tap is counted.
        StatsUtils.trackEvent(v.getContext(), "102_home_fudai");
        Intent intent = new Intent(v.getContext(), WelfareListActivity.class);
        fragment.startActivity(intent);
    }
}
