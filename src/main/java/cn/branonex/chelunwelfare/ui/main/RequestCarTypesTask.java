/*
 * Posted by CarTypeLoadThread when no cache exists, so loadCategories runs through the handler.
 */
package cn.branonex.chelunwelfare.ui.main;

class RequestCarTypesTask implements Runnable {

    final CarTypeLoadThread loader;

    RequestCarTypesTask(CarTypeLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.loadCategories();
    }
}
