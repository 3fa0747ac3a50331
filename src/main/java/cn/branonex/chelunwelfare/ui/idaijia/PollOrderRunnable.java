/*
 * Delayed task that asks OrderConfirmActivity to query one order's status, skipping the query once
 * the activity is finishing.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

class PollOrderRunnable implements Runnable {

    final OrderConfirmActivity activity;
    final String orderId;

    PollOrderRunnable(OrderConfirmActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.queryOrderStatus(orderId);
        }
    }
}
