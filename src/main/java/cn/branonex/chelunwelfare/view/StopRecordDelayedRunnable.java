/*
 * Stops the shared VoiceRecorder when run; RecordTouchListener posts it 200 ms after a release
 * that ends a long-enough recording.
 */
package cn.branonex.chelunwelfare.view;

import cn.branonex.common.voice.VoiceRecorder;

class StopRecordDelayedRunnable implements Runnable {
    final RecordTouchListener touchListener;

    StopRecordDelayedRunnable(RecordTouchListener recordTouchListener) {
        this.touchListener = recordTouchListener;
    }

    @Override
    public void run() {
        VoiceRecorder.getInstance().stopRecord();
    }
}
