/*
 * Delayed runnable that reports the WeChat circle share as cancelled, through the owning handler's
 * callback if one is set, whenever it runs.
 */
package app.share2;

import app.share.SharePlatform;

class CircleTimeoutTask implements Runnable {
    final WeChatCirclePostListener listener;

    CircleTimeoutTask(WeChatCirclePostListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.handler.callback != null)
            listener.handler.callback.onCancel(SharePlatform.TYPE_WEIXIN_CIRCLE);
    }
}
