/*
 * Runs on the manager's handler after a voice file finishes downloading. It marks the media loaded
 * (state 2) and restores its view if still bound, then starts playback only when that media is
 * still the current playingMedia.
 */
package app.util;

import java.io.File;

class LoadCompleteRunnable implements Runnable {

    final VoiceLoadListener listener;
    final File file;

    LoadCompleteRunnable(VoiceLoadListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void run() {
        listener.media.setState(2);
        if (listener.owner.isBoundTo(listener.media, listener.view)) {
            listener.view.showNormal();
        }
        // A download the user has since replaced with another clip stays loaded but is not played.
        if (listener.media == listener.owner.playingMedia) {
            listener.owner.playingMedia.setState(4);
            if (listener.owner.isBoundTo(listener.owner.playingMedia, listener.owner.playingView)) {
                listener.owner.playingView.showPlaying();
            }
            listener.owner.playFile(listener.owner.playingView, listener.owner.playingMedia, file);
        }
    }
}
