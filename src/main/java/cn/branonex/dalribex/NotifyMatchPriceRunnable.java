/*
 * Reports a compared car to each listener with task.hasChanged as the flag; the field is read when
 * this runs on the main thread, not when it was posted.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.model.CollectCarModel;

class NotifyMatchPriceRunnable implements Runnable {
    final CarMatchTask task;
    final CollectCarModel car;

    NotifyMatchPriceRunnable(CarMatchTask task, CollectCarModel car) {
        this.task = task;
        this.car = car;
    }

    @Override
    public void run() {
        for (int i = 0; i < task.listeners.size(); i++) {
            task.listeners.get(i).onCarCollected(car, task.hasChanged);
        }
    }
}
