/*
 * Poll-timer task for the detail screen that reloads spike details through loadDetail(0, 0),
 * unless the timer is paused.
 */
package cn.branonex.chelunwelfare.ui.main;

class SpikeRefreshRunnable implements Runnable {

    final SpikeDetailActivity.PollTimer activity;

    SpikeRefreshRunnable(SpikeDetailActivity.PollTimer activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.paused) {
            activity.outer.loadDetail(0, 0);
        }
    }
}
