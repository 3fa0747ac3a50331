/*
 * Runs once the sign-in count-up ends: stops the frame animation, hides the view, then runs the
 * owner's callback, which in AppUtils closes the popup.
 */
package cn.branonex.chelunwelfare.app;

import android.view.View;

class DismissRunnable implements Runnable {

    final SignAnimationUpdateListener owner;

    DismissRunnable(SignAnimationUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.drawable.stop();
        owner.view.setVisibility(View.GONE);
        if (owner.callback != null) {
            owner.callback.run();
        }
    }
}
