/*
 * Passes Sina post events to the SinaShareHandler callback, if one is set. onStart reports the
 * start. onComplete reports success only for status 200 and failure otherwise. Each report is
 * tagged TYPE_SINA. Without a callback, every event is dropped.
 */
package app.share2;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import app.share.SharePlatform;

class SinaPostListener implements SocializeListeners.SnsPostListener {
    final SinaShareHandler handler;

    SinaPostListener(SinaShareHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart() {
        if (this.handler.callback != null) {
            this.handler.callback.onStart(SharePlatform.TYPE_SINA);
        }

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
        // Any status other than exactly 200, such as 201, counts as failure.
        if (status != 200) {
            if (this.handler.callback != null) {
                this.handler.callback.onFailure(SharePlatform.TYPE_SINA);
            }
        } else {
            if (this.handler.callback != null) {
                this.handler.callback.onSuccess(SharePlatform.TYPE_SINA);
            }
        }
    }
}
