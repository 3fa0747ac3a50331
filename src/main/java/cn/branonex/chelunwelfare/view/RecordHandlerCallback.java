/*
 * Dispatches recorder messages on the recorder view's handler by their what code. Code 1 starts
 * recording, and 3 updates the seconds label and level, or stops the recording once past the
 * 60-second limit. Code 4 finishes a recording, 5 reports a device fault, 6 feeds the live input
 * level to the background circle, and 7 counts seconds down during playback. State 8 marks a
 * failed recording and suppresses both tick updates and completion; state 4 marks a finished one,
 * so a repeated completion message is ignored. Every message is reported as handled.
 */
package cn.branonex.chelunwelfare.view;

import android.view.View;
import android.os.Handler;
import android.os.Message;

import app.util.ToastUtil;
import app.common.Logger;
import cn.branonex.chelunwelfare.R;
import cn.branonex.common.voice.VoiceRecorder;

class RecordHandlerCallback implements Handler.Callback {
    final RecorderVoiceView recorderView;
    
    RecordHandlerCallback(RecorderVoiceView recorderView) {
        this.recorderView = recorderView;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            this.recorderView.handleRecordStart();
        } else if (msg.what == 3) {
            if (this.recorderView.state != 8) {
                // Above 60 the level is cleared and StopRecordRunnable stops the recorder 500 ms
                // later; for example, seconds 61 takes this branch while 60 still updates the
                // label.
                if (this.recorderView.seconds > 60) {
                    this.recorderView.recorderBtn.resetLevel();
                    ToastUtil.showShortToast(this.recorderView.getContext(),
                            "时间操作60秒,录音停止");
                    this.recorderView.handler.postDelayed(new StopRecordRunnable(
                            this), 500);
                } else {
                    // Shown as, for example, 12" and the same count drives the button's fill out
                    // of 60.
                    this.recorderView.recorderBtn.setText(this.recorderView.seconds
                            + "\"");
                    this.recorderView.recorderBtn.setRecordLevel(this.recorderView.seconds);
                }
            }
        } else if (msg.what == 4) {
            this.recorderView.recorderBtn.resetLevel();
            // Completion is handled once: a failed (8) or already finished (4) recording only
            // logs, so the listener is not told twice; msg.arg1 is passed through as its first
            // argument.
            if (this.recorderView.state != 8 && this.recorderView.state != 4) {
                this.recorderView.state = 4;
                this.recorderView.playLayout.setVisibility(View.VISIBLE);
                this.recorderView.playIcon.setImageResource(R.drawable.forum_record_voice_player_icon);
                if (this.recorderView.listener != null) {
                    this.recorderView.listener.onRecordComplete(msg.arg1,
                            this.recorderView.voicePath);
                }
                Logger.log("handler========================="
                        + this.recorderView.state);
                this.recorderView.finishRecording();
            } else {
                Logger.log("handler========================="
                        + this.recorderView.state);
            }
        } else if (msg.what == 5) {
            ToastUtil.showShortToast(this.recorderView.getContext(),
                    "录音设备异常,请重试重启");
            // Setting state 8 makes later tick and completion messages for this recording do
            // nothing.
            this.recorderView.state = 8;
            this.recorderView.recorderBtn.resetLevel();
            this.recorderView.finishRecording();
        } else if (msg.what == 6) {
            // Feed the recorder's current input level to the background animation
            int level = VoiceRecorder.getInstance().getRecordLevel();
            this.recorderView.voiceBgView.animateToLevel(level);
        } else if (msg.what == 7) {
            // Count the shown seconds down during playback, never below one
            this.recorderView.seconds--;
            if (this.recorderView.seconds < 1) {
                this.recorderView.seconds = 1;
            }
            this.recorderView.recorderBtn.setText(this.recorderView.seconds + "\"");
        }
        return true;
    }
}
