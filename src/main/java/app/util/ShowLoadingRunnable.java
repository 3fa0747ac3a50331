/*
 * Posted when a voice download starts; shows the loading state only while the view is still bound
 * to the media.
 */
package app.util;

class ShowLoadingRunnable implements Runnable {

    final VoiceLoadListener listener;

    ShowLoadingRunnable(VoiceLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.isBoundTo(listener.media, listener.view)) {
            listener.view.showLoading();
        }
    }
}
