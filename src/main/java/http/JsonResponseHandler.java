package http;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * loopj's JSON handler with the progress hooks the callbacks override; onStart shows the progress
 * and onFinish dismisses it.
 */
public class JsonResponseHandler extends JsonHttpResponseHandler {

    public JsonResponseHandler() {
        super();
    }

    @Override
    public void onStart() {
        super.onStart();
        showProgress();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dismissProgress();
    }

    public void showProgress() {
    }

    public void dismissProgress() {
    }
}
