/*
 * Posted on a playback error; calls the same onPlayStopped as the end-of-play path, through the
 * recorder view's handler.
 */
package cn.branonex.chelunwelfare.view;

class PlayErrorRunnable implements Runnable {
    final VoicePlayCallback playCallback;
    
    PlayErrorRunnable(VoicePlayCallback playCallback) {
        this.playCallback = playCallback;
    }
    
    @Override
    public void run() {
        this.playCallback.recorderView.onPlayStopped();
    }
}
