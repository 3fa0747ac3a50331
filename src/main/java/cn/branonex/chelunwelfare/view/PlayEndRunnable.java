/*
 * Posted to the recorder view's handler when playback ends, so onPlayStopped runs on that
 * handler's thread.
 */
package cn.branonex.chelunwelfare.view;

class PlayEndRunnable implements Runnable {
    final VoicePlayCallback playCallback;
    
    PlayEndRunnable(VoicePlayCallback playCallback) {
        this.playCallback = playCallback;
    }
    
    @Override
    public void run() {
        this.playCallback.recorderView.onPlayStopped();
    }
}
