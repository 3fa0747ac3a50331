/*
 * Runs the refresh scheduler's task when posted, unless the scheduler is paused at that moment.
 */
package cn.branonex.chelunwelfare.ui.main;

class DelayedFlushRunnable implements Runnable {

    final MainFragment.RefreshScheduler holder;

    DelayedFlushRunnable(MainFragment.RefreshScheduler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The paused flag is read when the task runs, so pausing after posting still suppresses
        // it.
        if (!holder.paused) {
            holder.runTask();
        }
    }
}
