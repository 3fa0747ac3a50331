/*
 * Posted by CarMatchTask after all match statuses are set; calls onRefresh() on each listener
 * registered when it runs.
 */
package cn.branonex.dalribex;

class NotifyMatchBatchRunnable implements Runnable {
    final CarMatchTask task;

    NotifyMatchBatchRunnable(CarMatchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (int i = 0; i < task.listeners.size(); i++) {
            task.listeners.get(i).onRefresh();
        }
    }
}
