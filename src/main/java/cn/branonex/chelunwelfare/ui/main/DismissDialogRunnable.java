package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class DismissDialogRunnable implements Runnable {

    final CoinAnimationListener animation;

    DismissDialogRunnable(CoinAnimationListener animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        animation.frames.stop();
        animation.container.setVisibility(View.GONE);
        animation.fragment.signPopup.dismiss();
        // The sign state changes only after the check-in popup has closed.
        animation.fragment.updateSignState(true);
    }
}
