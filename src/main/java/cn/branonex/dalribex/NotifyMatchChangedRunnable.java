/*
 * Posted when a car had no stored dealers and every downloaded dealer was saved as changed;
 * reports that car to each listener with the changed flag fixed at true.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.model.CollectCarModel;

class NotifyMatchChangedRunnable implements Runnable {
    final CarMatchTask task;
    final CollectCarModel car;

    NotifyMatchChangedRunnable(CarMatchTask task, CollectCarModel car) {
        this.task = task;
        this.car = car;
    }

    @Override
    public void run() {
        for (int i = 0; i < task.listeners.size(); i++) {
            task.listeners.get(i).onCarCollected(car, true);
        }
    }
}
