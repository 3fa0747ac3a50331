/*
 * Handles press and release on RecorderVoiceView's record button, with the behaviour chosen by the
 * view's state field. A press needs a logged-in user whose level reaches the speech threshold. It
 * then either schedules handler message 1 after 200 ms or plays or stops an existing clip,
 * depending on state. A release either cancels that pending message or, in state 2 while
 * recording, stops the take. Takes with at most one progress event are discarded and reported as
 * failed; longer ones are stopped 200 ms later. Other touch actions return true with no effect.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.util.ToastUtil;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.User;
import cn.branonex.common.voice.VoiceRecorder;

class RecordTouchListener implements View.OnTouchListener {
    final RecorderVoiceView recorderView;

    RecordTouchListener(RecorderVoiceView recorderVoiceView) {
        this.recorderView = recorderVoiceView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = true;
        // Masking with 255 keeps the action code and drops the pointer index bits, so 0 is
        // ACTION_DOWN and 1 is ACTION_UP.
        switch (event.getAction() & 255) {
            // ACTION_DOWN
            case 0: {
                if (!UserSession.isLoggedIn(this.recorderView.getContext())) {
                    // Returning false leaves the press to the view's own touch handling.
                    consumed = false;
                    break;
                }

                User user = UserSession.getUser(this.recorderView.getContext());
                int speech_enable = user.getSpeech_enable();
                // Example: with speech_enable 6 and level 5, the press is refused with the user's
                // hint, or a fixed upgrade message when the hint is null; at level 6 or above the
                // press proceeds.
                if (user.getLevel() < speech_enable) {
                    String no_speech_hint = user.getNo_speech_hint();
                    Context context = this.recorderView.getContext();
                    String hint;
                    if (no_speech_hint == null) {
                        hint = "升级到6级就可以发送语音了，赶紧升级吧!";
                    } else {
                        hint = no_speech_hint;
                    }
                    ToastUtil.showShortToast(context, hint);
                    consumed = false;
                } else {
                    // The press time is kept so the release can measure how long the button was
                    // held.
                    this.recorderView.touchDownTime = System.currentTimeMillis();
                    // States 1 and 8 schedule a start, state 4 calls playVoice, state 16 calls
                    // stopVoice, and any other state ignores the press.
                    if (this.recorderView.state != 1 && this.recorderView.state != 8) {
                        if (this.recorderView.state == 4) {
                            this.recorderView.playVoice();
                        } else if (this.recorderView.state == 16) {
                            this.recorderView.stopVoice();
                        }
                    } else {
                        // Removing any pending message 1 before reposting keeps a single delayed
                        // start, which a release within 200 ms can still cancel.
                        this.recorderView.handler.removeMessages(1);
                        this.recorderView.handler.sendEmptyMessageDelayed(1, 200);
                        this.recorderView.recordButton.setImageResource(R.drawable.forum_record_voice_recording);
                    }
                }
                break;
            }

            // ACTION_UP
            case 1: {
                // A release in state 1 or 8 removes the pending message 1 and restores the start
                // icon.
                if (this.recorderView.state != 1 && this.recorderView.state != 8) {
                    if (this.recorderView.state != 2) {
                        if (this.recorderView.state == 8) {
                            this.recorderView.stopRecordTimer();
                            this.recorderView.resetToIdle();
                        }
                    } else {
                        // The hold time only decides how the view is reset after a too-short take.
                        long pressDuration = System.currentTimeMillis() - this.recorderView.touchDownTime;
                        if (VoiceRecorder.getInstance().isRecording()) {
                            // processCount is incremented on each recorder progress event; with
                            // one or none, the take is treated as too short and thrown away.
                            if (this.recorderView.processCount <= 1) {
                                this.recorderView.stopRecordTimer();
                                this.recorderView.state = 8;
                                this.recorderView.durationView.resetLevel();
                                ToastUtil.showShortToast(this.recorderView.getContext(), "时间太短,录制失败");
                                // A hold under 200 ms defers the stop to StopShortRecordRunnable
                                // by 200 ms, and a longer hold resets at once. For example, a 150
                                // ms hold is deferred, while a 500 ms hold with one progress event
                                // resets immediately.
                                if (pressDuration < 200) {
                                    this.recorderView.handler.postDelayed(new StopShortRecordRunnable(this), ((long) 200));
                                } else {
                                    this.recorderView.resetToIdle();
                                }

                                // The partial file is deleted and the take's fields are zeroed, so
                                // the next recording starts from a clean count.
                                if (this.recorderView.voiceFile != null && this.recorderView.voiceFile.exists() && this.recorderView.voiceFile.isFile()) {
                                    this.recorderView.voiceFile.delete();
                                }

                                this.recorderView.voiceFile = null;
                                this.recorderView.voiceDuration = 0;
                                this.recorderView.processCount = 0;
                                if (this.recorderView.recordListener != null) {
                                    this.recorderView.recordListener.onRecordFailed();
                                }
                            } else {
                                // With more than one progress event, the recorder is stopped 200
                                // ms after the release rather than at once.
                                this.recorderView.handler.postDelayed(new StopRecordDelayedRunnable(this), ((long) 200));
                            }
                        }
                    }
                } else {
                    this.recorderView.handler.removeMessages(1);
                    this.recorderView.recordButton.setImageResource(R.drawable.forum_record_voice_start);
                }
                break;
            }

            default: {
                break;
            }
        }

        return consumed;
    }
}
