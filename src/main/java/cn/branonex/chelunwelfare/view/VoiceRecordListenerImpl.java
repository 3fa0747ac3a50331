/*
 * Receives VoiceRecorder callbacks and passes them to RecorderVoiceView by updating its fields and
 * posting to its handler: a timer starter on begin, message 5 on error, message 3 per progress
 * event and message 4 on end.
 */
package cn.branonex.chelunwelfare.view;

import app.common.Logger;
import cn.branonex.common.voice.listener.VoiceRecordListener;

class VoiceRecordListenerImpl implements VoiceRecordListener {
    final RecorderVoiceView recorderView;

    VoiceRecordListenerImpl(RecorderVoiceView recorderVoiceView) {
        this.recorderView = recorderVoiceView;
    }

    @Override
    public void OnRecordBeginEvent(int err) {
        // Posting moves the timer start onto the handler's thread instead of the thread that
        // delivers the callback.
        this.recorderView.handler.post(new TimerStarter(this));
    }

    @Override
    public void OnRecordErrEvent(int recordId, int err) {
        Logger.log("=========================" + err);
        this.recorderView.voiceFile = null;
        this.recorderView.handler.sendEmptyMessage(5);
    }

    @Override
    public void OnRecordProcessEvent(int err) {
        // RecordTouchListener reads this count on release; one progress event or none marks the
        // take as too short.
        ++this.recorderView.processCount;
        this.recorderView.handler.sendEmptyMessage(3);
    }

    @Override
    public void OnRecordEndEvent(int recordId, int duration) {
        this.recorderView.voiceDuration = duration;
        // Durations are capped at 60000, so 61234 is stored as 60000 while 45000 is kept
        // unchanged.
        if (this.recorderView.voiceDuration > 60000) {
            this.recorderView.voiceDuration = 60000;
        }

        this.recorderView.handler.sendEmptyMessage(4);
        Logger.log("=========================" + duration);
    }
}
