/*
 * Posted after the server returned no collected cars and the local tables were cleared; calls
 * onRefresh() on each listener.
 */
package cn.branonex.dalribex;

class NotifyMatchEmptyRunnable implements Runnable {
    final CarMatchTask task;

    NotifyMatchEmptyRunnable(CarMatchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (int i = 0; i < task.listeners.size(); i++) {
            task.listeners.get(i).onRefresh();
        }
    }
}
