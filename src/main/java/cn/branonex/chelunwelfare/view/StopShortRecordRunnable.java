/*
 * Stops the recording of the single VoiceRecorder instance when run, on behalf of a
 * RecordTouchListener.
 */
package cn.branonex.chelunwelfare.view;

import cn.branonex.common.voice.VoiceRecorder;

class StopShortRecordRunnable implements Runnable {
    final RecordTouchListener touchListener;

    StopShortRecordRunnable(RecordTouchListener recordTouchListener) {
        this.touchListener = recordTouchListener;
    }

    @Override
    public void run() {
        VoiceRecorder.getInstance().stopRecord();
    }
}
