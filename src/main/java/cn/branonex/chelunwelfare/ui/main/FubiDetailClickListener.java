/*
 * Records the fubi-detail statistics event when its view is tapped, then opens FubiActivity from
 * the fragment.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.ui.user.FubiActivity;

class FubiDetailClickListener implements View.OnClickListener {

    final MainFragment fragment;

    FubiDetailClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The event is recorded before the activity starts, so every tap is counted even if
        // navigation fails.
        StatsUtils.trackEvent(v.getContext(), "101_fubi_detail");
        Intent intent = new Intent(v.getContext(), FubiActivity.class);
        fragment.startActivity(intent);
    }
}
