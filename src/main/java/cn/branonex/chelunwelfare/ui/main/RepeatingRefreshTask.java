package cn.branonex.chelunwelfare.ui.main;

/**
 * Reloads unread counts, then reposts itself on activity.handler after screenTimerDelay, so it
 * keeps repeating until removed from that handler.
 */
class RepeatingRefreshTask implements Runnable {
    final MainActivity activity;

    RepeatingRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadUnreadCounts();
        activity.handler.postDelayed(this, activity.screenTimerDelay);
    }
}
