/*
 * Posted by CarTypeLoadThread after cached sections are added; it redraws the list and dismisses
 * the progress dialog.
 */
package cn.branonex.chelunwelfare.ui.main;

class RefreshCarTypeListTask implements Runnable {

    final CarTypeLoadThread loader;

    RefreshCarTypeListTask(CarTypeLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.adapter.notifyDataSetChanged();
        loader.activity.progressDialog.dismiss();
    }
}
