package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import app.share.ShareHandler;
import app.share.SharePlatform;
import cn.branonex.chelunwelfare.app.StatsUtils;

/**
 * Tracks only a successful share. Start, cancel and error are ignored.
 */
class LootResultShareListener implements ShareHandler.Callback {
    final LootResultActivity activity;
    final View view;

    LootResultShareListener(LootResultActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onStart(SharePlatform platform) {
    }

    @Override
    public void onSuccess(SharePlatform platform) {
        StatsUtils.trackEvent(view.getContext(), "160_welfare_item_share_success");
    }

    @Override
    public void onFailure(SharePlatform platform) {
    }

    @Override
    public void onCancel(SharePlatform platform) {
    }
}
