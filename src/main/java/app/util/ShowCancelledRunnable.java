/*
 * Posted when a voice download is cancelled; returns the view to normal display only if it is
 * still bound to that media.
 */
package app.util;

class ShowCancelledRunnable implements Runnable {
    final VoiceLoadListener listener;

    ShowCancelledRunnable(VoiceLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.isBoundTo(listener.media, listener.view)) {
            listener.view.showNormal();
        }
    }
}
