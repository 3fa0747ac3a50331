/*
 * Posted to the query's handler when fetching a captcha image fails; with a listener set, it
 * reports a fetch error and ends the query with tempCancel false.
 */
package app.common;

class ImageErrorNotifier implements Runnable {

    final ImageSocketThread owner;

    ImageErrorNotifier(ImageSocketThread socketThread) {
        this.owner = socketThread;
    }

    @Override
    public void run() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onError("获取违章数据失败");
            owner.owner.listener.onFinish(owner.owner, false);
        }
    }
}
