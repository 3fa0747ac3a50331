/*
 * Starts level polling for a recording. It shows the background circle, then schedules a new
 * TimerTickTask on a fresh Timer at once and every 50 ms after, storing both on the recorder view.
 */
package cn.branonex.chelunwelfare.view;

import java.util.Timer;

class TimerStarter implements Runnable {
    final VoiceRecordListenerImpl recordListener;
    
    TimerStarter(VoiceRecordListenerImpl recordListener) {
        this.recordListener = recordListener;
    }
    
    @Override
    public void run() {
        this.recordListener.recorderView.voiceBgView.show();
        this.recordListener.recorderView.levelTask = new TimerTickTask(this);
        this.recordListener.recorderView.levelTimer = new Timer();
        this.recordListener.recorderView.levelTimer.schedule(
                this.recordListener.recorderView.levelTask, 0, 50);
    }
}
