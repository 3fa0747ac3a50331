/*
 * Runnable that resets the text of the user-info editor's bind button to the claim-reward label;
 * it touches a view, so it has to run on the UI thread.
 */
package cn.branonex.chelunwelfare.ui.user;

class ClaimTextRunnable implements Runnable {

    final EditUserInfoActivity activity;

    ClaimTextRunnable(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bindButton.setText("领取奖励");
    }
}
