/*
 * Ends a CoinCountAnimListener's animation by stopping its drawable and hiding its container, then
 * runs its onFinish callback if one was given.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.view.View;

class CoinAnimEndRunnable implements Runnable {

    final CoinCountAnimListener parent;

    CoinAnimEndRunnable(CoinCountAnimListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.drawable.stop();
        parent.container.setVisibility(View.GONE);
        if (parent.onFinish != null) parent.onFinish.run();
    }
}
