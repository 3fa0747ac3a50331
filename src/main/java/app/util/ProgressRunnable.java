/*
 * Posted on each playback progress event to count down the remaining seconds, refresh the bound
 * view and store the remaining time on the media.
 */
package app.util;

import android.util.Log;

class ProgressRunnable implements Runnable{

    final VoicePlayListenerImpl listener;

    ProgressRunnable(VoicePlayListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The countdown stops at 1 and never reaches 0; for example, 5 becomes 4 and tempTime
        // becomes "4000", in milliseconds.
        if (listener.owner.playTime > 1) {
            listener.owner.playTime--;
        }
        if (listener.owner.playingMedia != null) {
            if (listener.owner.isBoundTo(listener.owner.playingMedia, listener.owner.playingView)) {
                listener.owner.playingView.setVoiceTime(listener.owner.playTime);
                Log.i("------------------", "isCurrentView");
            } else {
                Log.i("------------------", "view not exist");
            }
            Log.i("------------------", "time");
            listener.owner.playingMedia.setTempTime(listener.owner.playTime * 1000 + "");
        }
    }
}
