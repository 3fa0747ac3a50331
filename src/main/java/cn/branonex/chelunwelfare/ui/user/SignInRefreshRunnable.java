/*
 * Runnable that marks the activity of its owning SignInDailyCallback as signed today by calling
 * updateSignView(true).
 */
package cn.branonex.chelunwelfare.ui.user;

class SignInRefreshRunnable implements Runnable {

    final SignInDailyCallback owner;

    SignInRefreshRunnable(SignInDailyCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.updateSignView(true);
    }
}
