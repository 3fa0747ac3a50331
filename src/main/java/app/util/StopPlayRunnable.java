/*
 * Posted by resetPlayState when playback ends or fails. It stops the recorder, restores the full
 * duration on the playing media, resets its view if still bound and marks the media idle.
 */
package app.util;

import android.util.Log;

import cn.branonex.common.voice.VoiceRecorder;

class StopPlayRunnable implements Runnable{

    final VoicePlayManager player;

    StopPlayRunnable(VoicePlayManager player) {
        this.player = player;
    }

    @Override
    public void run() {
        VoiceRecorder.getInstance().stopPlay();

        if (player.playingMedia != null) {
            // ProgressRunnable lowered tempTime during playback; copying sound_time back lets the
            // next display show the full length.
            player.playingMedia.setTempTime(player.playingMedia.getSound_time());
            if (player.isBoundTo(player.playingMedia, player.playingView)) {
                player.playingView.showStopped();
                int time = TextUtil.toSeconds(player.playingMedia.getSound_time());
                player.playingView.setVoiceTime(time);
            } else {
                Log.i("------------------", "不存在了======");
            }
            player.playingMedia.setState(0);
        }
    }
}
