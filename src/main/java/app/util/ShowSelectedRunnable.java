/*
 * Posted from showPlaying once playback begins. It switches the view to its playing display only
 * if isBoundTo still pairs it with that media, so a recycled list view is left alone.
 */
package app.util;

import cn.branonex.chelunwelfare.model.chelun.Media;

class ShowSelectedRunnable implements Runnable {
    final VoicePlayManager player;
    final Media media;
    final VoiceView view;

    ShowSelectedRunnable(VoicePlayManager player, Media media, VoiceView view) {
        this.player = player;
        this.media = media;
        this.view = view;
    }

    @Override
    public void run() {
        if (player.isBoundTo(media, view)) {
            view.showPlaying();
        }
    }
}
