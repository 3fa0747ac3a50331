package callback;

import network.RequestError;

/**
 * Callback of the HttpRequester flow: onSuccess receives the parsed response, onFailure the
 * transport error. Both run on the main thread.
 */
public class ResponseCallback<T> {

    public ResponseCallback() {
    }

    public void onSuccess(T data) {
    }

    public void onFailure(RequestError error) {
    }
}
