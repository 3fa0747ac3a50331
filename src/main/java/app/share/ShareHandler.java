package app.share;

import share.model.ShareContent;

/**
 * Sends a ShareContent to one platform. The handlers report progress through the public callback,
 * which may be null.
 */
public abstract class ShareHandler {

    public Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public abstract void share(ShareContent shareContent);

    /**
     * Progress of one share, always with the platform it went to.
     */
    public interface Callback {
        void onStart(SharePlatform platform);

        void onSuccess(SharePlatform platform);

        void onFailure(SharePlatform platform);

        void onCancel(SharePlatform platform);
    }
}
