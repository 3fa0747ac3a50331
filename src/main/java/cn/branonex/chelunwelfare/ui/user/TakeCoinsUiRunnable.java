/*
 * Runnable that disables the activity's reward button, relabels it as already claimed, and shows
 * the coin balance unless it is the -1 missing marker.
 */
package cn.branonex.chelunwelfare.ui.user;

class TakeCoinsUiRunnable implements Runnable {

    final TakeCoinsCallback parent;
    final int coins;

    TakeCoinsUiRunnable(TakeCoinsCallback parent, int coins) {
        this.parent = parent;
        this.coins = coins;
    }

    @Override
    public void run() {
        parent.activity.rewardButton.setEnabled(false);
        parent.activity.rewardButton.setText("已领取");
        if (coins != -1) {
            parent.activity.fubiAmountView.setText(String.valueOf(coins));
        }
    }
}
