/*
 * A Runnable that, when run, calls cancelOrder on the OrderStatusTrailActivity it was built with.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

class StatusPollTask implements Runnable {

    final OrderStatusTrailActivity activity;

    StatusPollTask(OrderStatusTrailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cancelOrder();
    }

}
