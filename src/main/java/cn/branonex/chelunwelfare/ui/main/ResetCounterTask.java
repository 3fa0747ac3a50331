/*
 * Sets backPressCount back to zero when run, so a later back press counts from the start again.
 */
package cn.branonex.chelunwelfare.ui.main;

 class ResetCounterTask implements Runnable {
    final MainActivity activity;

    ResetCounterTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }
}
