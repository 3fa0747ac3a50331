/*
 * Finishes the coin-award animation: it stops the frame animation, hides its view, closes the
 * activity's popup if it is still open, and reloads the current welfare entry.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.view.View;

class CoinAnimationEndRunnable implements Runnable {

    final CoinAnimatorUpdateListener updater;

    CoinAnimationEndRunnable(CoinAnimatorUpdateListener updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.animation.stop();
        updater.view.setVisibility(View.GONE);
        if (updater.activity.popupWindow.isShowing()) {
            updater.activity.popupWindow.dismiss();
        }
        updater.activity.loadWelfare(updater.activity.welfareId);
    }
}
