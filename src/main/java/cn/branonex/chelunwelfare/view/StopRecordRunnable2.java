package cn.branonex.chelunwelfare.view;

import cn.branonex.common.voice.VoiceRecorder;

/**
 * Stops the recorder for a too-short recording whose press lasted under 200 ms.
 */
class StopRecordRunnable2 implements Runnable {
    final RecordTouchListener touchListener;

    StopRecordRunnable2(RecordTouchListener recordTouchListener) {
        this.touchListener = recordTouchListener;
    }

    @Override
    public void run() {
        VoiceRecorder.getInstance().stopRecord();
    }
}
