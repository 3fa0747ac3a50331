/*
 * Runnable passed to the sign animation by ClaimTaskCallback. It reaches the editor through that
 * callback, disables the bind button and sets its claimed label.
 */
package cn.branonex.chelunwelfare.ui.user;

class ClaimedRunnable implements Runnable {

    final ClaimTaskCallback parent;

    ClaimedRunnable(ClaimTaskCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.bindButton.setEnabled(false);
        parent.activity.bindButton.setText("已领取");
    }
}
