/*
 * Drives LootWelfareAnimationView at one tick per 40 ms by reposting itself on the view's handler;
 * each tick redraws the view and, while countingDown is set, spends one remaining tick until the
 * count reaches zero.
 */
package cn.branonex.chelunwelfare.view;

class AnimationTickRunnable implements Runnable {
    final LootWelfareAnimationView animationView;

    AnimationTickRunnable(LootWelfareAnimationView lootWelfareAnimationView) {
        this.animationView = lootWelfareAnimationView;
    }

    @Override
    public void run() {
        this.animationView.postInvalidate();
        if (this.animationView.countingDown) {
            // At zero the loop stops: the listener and end callback fire and nothing is reposted.
            // For example, remainingTicks 3 gives three decrements, and the end comes on the
            // fourth countdown tick.
            if (this.animationView.remainingTicks <= 0) {
                if (this.animationView.animationListener != null) {
                    this.animationView.animationListener.onAnimationEnd();
                }
                if (this.animationView.endCallback != null) {
                    this.animationView.endCallback.run();
                    return;
                }
                return;
            }
            this.animationView.remainingTicks--;
        }
        this.animationView.handler.postDelayed(this, 40);
    }
}
