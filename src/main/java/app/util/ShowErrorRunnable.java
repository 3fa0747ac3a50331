/*
 * Posted when a voice download fails; restores normal display only while the view is still bound
 * to the media.
 */
package app.util;

class ShowErrorRunnable implements Runnable {
    final VoiceLoadListener listener;

    ShowErrorRunnable(VoiceLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.isBoundTo(listener.media, listener.view)) {
            listener.view.showNormal();
        }
    }
}
