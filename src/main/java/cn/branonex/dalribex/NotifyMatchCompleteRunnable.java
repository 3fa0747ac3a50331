/*
 * Posted as the last step of matchDealers(), even when no car was due; calls onRefreshFinished()
 * on each listener.
 */
package cn.branonex.dalribex;

class NotifyMatchCompleteRunnable implements Runnable {
    final CarMatchTask task;

    NotifyMatchCompleteRunnable(CarMatchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (int i = 0; i < task.listeners.size(); i++) {
            task.listeners.get(i).onRefreshFinished();
        }
    }
}
