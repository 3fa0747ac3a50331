/*
 * Posted to the query's handler when a relayed socket exchange fails.
 */
package app.common;

class HostErrorNotifier implements Runnable {

    final HostSocketThread owner;

    HostErrorNotifier(HostSocketThread socketThread) {
        this.owner = socketThread;
    }

    @Override
    public void run() {
        // With no listener set, the failure goes unreported.
        if (owner.owner.listener != null) {
            owner.owner.listener.onError("获取违章数据失败");
            owner.owner.listener.onFinish(owner.owner, false);
        }
    }
}
