package net;

import android.os.Message;

import com.loopj.android.http.TextHttpResponseHandler;

/**
 * Text response handler that reports the outcome once, through dispatchResult, when the finish
 * message is handled.
 */
public abstract class HttpResponseHandler extends TextHttpResponseHandler {

    public HttpResponseHandler() {
        super();
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == FINISH_MESSAGE) {
            dispatchResult();
        }
    }

    public void dispatchResult() {
    }

    @Override
    public void postRunnable(Runnable runnable) {
        super.postRunnable(runnable);
    }
}
