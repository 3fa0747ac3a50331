/*
 * Stops the shared VoiceRecorder instance's recording; RecordHandlerCallback posts it 500 ms after
 * a recording passes 60 seconds.
 */
package cn.branonex.chelunwelfare.view;

import cn.branonex.common.voice.VoiceRecorder;

class StopRecordRunnable implements Runnable {
    final RecordHandlerCallback handlerCallback;
    
    StopRecordRunnable(RecordHandlerCallback handlerCallback) {
        this.handlerCallback = handlerCallback;
    }
    
    @Override
    public void run() {
        VoiceRecorder.getInstance().stopRecord();
    }
}
