/*
 * Runnable that disables the activity's bind button, relabels it as already claimed, and shows the
 * coin balance unless it is the -1 missing marker.
 */
package cn.branonex.chelunwelfare.ui.user;

class TakeTaskCoinsRunnable implements Runnable {

    final TakeTaskCoinsCallback parent;
    final int coins;

    TakeTaskCoinsRunnable(TakeTaskCoinsCallback parent, int coins) {
        this.parent = parent;
        this.coins = coins;
    }

    @Override
    public void run() {
        parent.activity.bindButton.setEnabled(false);
        parent.activity.bindButton.setText("已领取");
        if (coins != -1) {
            parent.activity.fubiAmountView.setText(String.valueOf(coins));
        }
    }
}
