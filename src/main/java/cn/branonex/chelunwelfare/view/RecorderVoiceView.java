/*
 * Inflates the voice panel and drives it as a state machine held in state, with values 1, 2, 4, 8
 * and 16. RecordTouchListener, RecordClickListener, PreDrawWidthListener and the handler's
 * RecordHandlerCallback are built with this view and reach its package-visible fields and methods.
 * handleRecordStart starts VoiceRecorder with a new file, and secondTicker counts seconds while
 * state is 2. finishRecording either keeps the file (state 4) or deletes it and returns to idle.
 * The RecordCallback passes completion and failure on to the RecordVoiceListener. Playback uses
 * the local file when it exists, otherwise it downloads an http url through AppStorage.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ToastUtil;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.Media;
import cn.branonex.common.voice.VoiceRecorder;
import storage.AppStorage;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Voice panel of the compose screens: hold the button to record (at most 60 s), then tap to play
 * the recording back. States: 1 idle, 2 recording, 4 recorded, 8 failed (back to idle on
 * release), 16 playing.
 */
public class RecorderVoiceView extends FrameLayout {

    /**
     * Told when a recording is finished or thrown away.
     */
    public interface RecordVoiceListener {
        void onRecordFinished(int duration, File file);

        void onRecordFinished(int duration, String path);

        void onRecordReset();
    }

    /**
     * Internal link from the record handlers to the RecordVoiceListener.
     */
    interface RecordCallback {
        void onRecordComplete(int duration, String path);

        void onRecordFailed();
    }

    /**
     * Type passed to startRecord and id passed to startPlay.
     */
    private static final int RECORD_TYPE = 1;
    private static final int PLAY_ID = 2;

    final Handler handler = new Handler(new RecordHandlerCallback(this));
    /**
     * Current state; see the class comment for the values.
     */
    int state = 1;
    int seconds;
    /**
     * duration is whole seconds, clamped to 1..60 and shown on the button; voiceDuration is
     * milliseconds.
     */
    int duration;
    int voiceDuration;
    int processCount;
    long touchDownTime;
    File voiceFile;
    String voicePath;
    /**
     * durationView and recorderBtn are the same view object.
     */
    VoiceRecorderBtn recorderBtn;
    VoiceRecorderBtn durationView;
    ImageView recordButton;
    ImageView playIcon;
    View playLayout;
    public View hintView;
    VoiceBgView voiceBgView;
    Timer levelTimer;
    TimerTask levelTask;
    /**
     * Both fields hold the same callback object, created in init.
     */
    RecordCallback listener;
    RecordCallback recordListener;

    private RecordVoiceListener voiceChangeListener;
    /**
     * Reschedules itself only while state is 2, so leaving the recording state ends the chain on
     * its next run.
     */
    private final Runnable secondTicker = new Runnable() {
        @Override
        public void run() {
            if (state == 2) {
                seconds++;
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RecorderVoiceView(Context context) {
        super(context);
        init(context);
    }

    public RecorderVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recorder_voice, this, true);
        voiceBgView = (VoiceBgView) findViewById(R.id.voiceBgView);
        recorderBtn = (VoiceRecorderBtn) findViewById(R.id.recorderBtn);
        durationView = recorderBtn;
        recordButton = (ImageView) findViewById(R.id.recordButton);
        playLayout = findViewById(R.id.playLayout);
        playIcon = (ImageView) findViewById(R.id.playIcon);
        hintView = findViewById(R.id.hintView);

        RecordCallback callback = new RecordCallback() {
            @Override
            public void onRecordComplete(int length, String path) {
                // Rounds voiceDuration to the nearest second, not the length argument. Examples:
                // 2400 ms gives 2, 2600 ms gives 3, and 300 ms gives 0, which is raised to 1.
                duration = Math.max(1, Math.min(60, (voiceDuration + 500) / 1000));
                durationView.setText(duration + "\"");
                hintView.setVisibility(View.GONE);
                if (voiceChangeListener != null) {
                    voiceChangeListener.onRecordFinished(duration, path);
                }
            }

            @Override
            public void onRecordFailed() {
                if (voiceChangeListener != null) {
                    voiceChangeListener.onRecordReset();
                }
            }
        };
        listener = callback;
        recordListener = callback;

        recordButton.setOnTouchListener(new RecordTouchListener(this));
        playLayout.setOnClickListener(new RecordClickListener(this));
        durationView.getViewTreeObserver().addOnPreDrawListener(new PreDrawWidthListener(this));
        resetToIdle();
    }

    public void setVoiceChangeListener(RecordVoiceListener listener) {
        voiceChangeListener = listener;
    }

    /**
     * Shows a recording made earlier (a draft): its length in seconds and its file or url.
     */
    public void setVoice(int sec, String path) {
        // An empty path is ignored and leaves the current state.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        duration = sec;
        voiceDuration = sec * 1000;
        voicePath = path;
        File file = new File(path);
        // A url has no local file, so voiceFile stays null and playVoice downloads it instead.
        voiceFile = file.exists() ? file : null;
        state = 4;
        durationView.setText(sec + "\"");
        playLayout.setVisibility(View.VISIBLE);
        playIcon.setImageResource(R.drawable.forum_record_voice_player_icon);
        recordButton.setImageResource(R.drawable.forum_record_voice_player_icon);
        hintView.setVisibility(View.GONE);
        if (voiceChangeListener != null) {
            voiceChangeListener.onRecordFinished(sec, path);
        }
    }

    /**
     * The finished recording, or null when there is none.
     */
    public Media getMediaData() {
        // && binds tighter than ||, so null comes back when the state is neither 4 nor 16, or when
        // there is no path.
        if (state != 4 && state != 16 || TextUtils.isEmpty(voicePath)) {
            return null;
        }
        Media media = new Media();
        media.setUrl(voicePath);
        // sound_time is in milliseconds, as the player reads it.
        media.setSound_time(String.valueOf(duration * 1000));
        return media;
    }

    /**
     * Message 1: the button was held long enough, so recording starts.
     */
    final void handleRecordStart() {
        // Counters and state 2 are set before startRecord so the listener and secondTicker see a
        // fresh recording.
        VoiceRecorder recorder = VoiceRecorder.getInstance();
        voiceFile = recorder.genericRecordFile();
        voicePath = voiceFile.getAbsolutePath();
        processCount = 0;
        voiceDuration = 0;
        seconds = 0;
        state = 2;
        hintView.setVisibility(View.GONE);
        recorderBtn.setText("0\"");
        if (recorder.startRecord(RECORD_TYPE, voicePath, new VoiceRecordListenerImpl(this))) {
            // The first tick comes one second after a successful start.
            handler.postDelayed(secondTicker, 1000);
        } else if (voiceFile != null) {
            // A recorder error has already cleared voiceFile and posted message 5 itself.
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Stops the level animation and the second counter.
     */
    final void stopRecordTimer() {
        // Cancels and nulls the Timer and task so a second call does nothing. It also drops
        // pending message 6 and pending seconds.
        handler.removeCallbacks(secondTicker);
        if (levelTask != null) {
            levelTask.cancel();
            levelTask = null;
        }
        if (levelTimer != null) {
            levelTimer.cancel();
            levelTimer = null;
        }
        handler.removeMessages(6);
        voiceBgView.hide();
    }

    /**
     * Back to "hold to record".
     */
    final void resetToIdle() {
        // Leaves voiceFile and voicePath alone; getMediaData ignores them because state is 1.
        state = 1;
        seconds = 0;
        recorderBtn.resetLevel();
        recorderBtn.setText(R.string.voice_hold_to_record);
        recordButton.setImageResource(R.drawable.forum_record_voice_start);
        playLayout.setVisibility(View.GONE);
        hintView.setVisibility(View.VISIBLE);
    }

    /**
     * Called after the recorder reported completion (state 4) or an error (state 8).
     */
    final void finishRecording() {
        // Any state other than 4 counts as failed; its file is deleted before the idle reset.
        stopRecordTimer();
        if (state == 4) {
            recordButton.setImageResource(R.drawable.forum_record_voice_player_icon);
        } else {
            if (voiceFile != null && voiceFile.isFile()) {
                voiceFile.delete();
            }
            voiceFile = null;
            resetToIdle();
        }
    }

    /**
     * Plays the recording: the local file, or the download of its url.
     */
    final void playVoice() {
        // The order is local file first, then an http or https url, and otherwise a failure toast.
        if (voiceFile != null && voiceFile.exists()) {
            playVoice(voiceFile);
        } else if (!TextUtils.isEmpty(voicePath) && voicePath.startsWith("http")) {
            AppStorage.getInstance().loadFile(voicePath, new VoiceDownloadCallback(this));
        } else {
            ToastUtil.showShortToast(getContext(), "读取语音失败");
        }
    }

    final void playVoice(File file) {
        // State and icons change only if startPlay succeeds; otherwise the state stays 4.
        if (VoiceRecorder.getInstance().startPlay(PLAY_ID, file.getAbsolutePath(), new VoicePlayCallback(this))) {
            state = 16;
            playIcon.setImageResource(R.drawable.forum_record_voice_player_stop);
            recordButton.setImageResource(R.drawable.forum_record_voice_player_stop);
        }
    }

    final void stopVoice() {
        VoiceRecorder.getInstance().stopPlay();
        onPlayStopped();
    }

    /**
     * Playback ended, failed or was stopped: the recording can be played again.
     */
    final void onPlayStopped() {
        // Only playback goes back to 4. Called in another state, this resets icons and text only.
        if (state == 16) {
            state = 4;
        }
        playIcon.setImageResource(R.drawable.forum_record_voice_player_icon);
        recordButton.setImageResource(R.drawable.forum_record_voice_player_icon);
        durationView.setText(duration + "\"");
    }

    /**
     * A tap on the recording plays or stops it.
     */
    final void onVoiceClick() {
        // Taps while idle, recording or failed are ignored.
        if (state == 4) {
            playVoice();
        } else if (state == 16) {
            stopVoice();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRecordTimer();
        // The null token removes every pending message and runnable on this handler, secondTicker
        // included.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
