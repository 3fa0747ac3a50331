/*
 * Relays WeChat post events to the WeChatShareHandler callback, if one is set. onStart reports the
 * start. onComplete reports success for status 200 and failure for anything else. Each report is
 * tagged TYPE_WEIXIN. With no callback, nothing is reported.
 */
package app.share2;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import app.share.SharePlatform;

class WeChatPostListener implements SocializeListeners.SnsPostListener {
    final WeChatShareHandler handler;

    WeChatPostListener(WeChatShareHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart() {
        if (this.handler.callback != null) {
            this.handler.callback.onStart(SharePlatform.TYPE_WEIXIN);
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
        // E.g. status 0 or 404 goes to onFailure; only exactly 200 counts as success.
        if (status != 200) {
            if (this.handler.callback != null) {
                this.handler.callback.onFailure(SharePlatform.TYPE_WEIXIN);
            }
        } else {
            if (this.handler.callback != null) {
                this.handler.callback.onSuccess(SharePlatform.TYPE_WEIXIN);
            }
        }
    }
}
