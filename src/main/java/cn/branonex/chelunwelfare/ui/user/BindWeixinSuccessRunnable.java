/*
 * Runnable run after a WeChat binding succeeds: it records a stats event through the view's
 * context and switches the activity's bind button to the claim-reward text.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.view.View;

import cn.branonex.chelunwelfare.app.StatsUtils;

class BindWeixinSuccessRunnable implements Runnable {

    final View view;
    final FubiActivity activity;

    BindWeixinSuccessRunnable(FubiActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        StatsUtils.trackEvent(view.getContext(), "160_bind_weixin_success");
        activity.bindButton.setText("领取奖励");
    }
}
