/*
 * Bridges playback events to the recorder view. Playback start resets the seconds counter to the
 * stored duration, and each progress event sends message 7 to count it down. End and error both
 * post a runnable that stops the play display on the handler's thread.
 */
package cn.branonex.chelunwelfare.view;

import app.util.TextUtil;
import cn.branonex.common.voice.listener.VoicePlayListener;

class VoicePlayCallback implements VoicePlayListener {
    final RecorderVoiceView recorderView;
    
    VoicePlayCallback(RecorderVoiceView recorderView) {
        this.recorderView = recorderView;
    }
    
    @Override
    public void OnPlayBeginEvent(int state) {
        // duration is converted through its string form by TextUtil.toInt before it becomes the
        // countdown start.
        this.recorderView.seconds = TextUtil.toInt(
                new StringBuilder("").append(
                        this.recorderView.duration).toString());
    }
    
    @Override
    public void OnPlayProcessEvent(int length) {
        // Only signals the handler; the countdown and label update happen in message 7.
        this.recorderView.handler
                .sendEmptyMessage(7);
    }
    
    @Override
    public void OnPlayEndEvent(int state, int time) {
        this.recorderView.handler.post(new PlayEndRunnable(
                this));
    }
    
    @Override
    public void OnPlayErrEvent(int state, int code) {
        this.recorderView.handler
                .post(new PlayErrorRunnable(
                        this));
    }
}
