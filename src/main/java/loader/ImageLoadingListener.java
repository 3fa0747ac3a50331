package loader;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;

/**
 * Callbacks of an AppStorage file load, all on the main thread. Override the ones needed.
 */
public abstract class ImageLoadingListener {

    public void onLoadingStarted(String url) {
    }

    public void onLoadingFailed(String url, FailReason reason) {
    }

    public void onLoadingComplete(String url, File file) {
    }

    public void onLoadingCancelled(String url) {
    }
}
