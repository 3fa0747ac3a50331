/*
 * Runs on the Timer's thread every 50 ms and only sends message 6, so the level update runs on the
 * handler's thread.
 */
package cn.branonex.chelunwelfare.view;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
    final TimerStarter starter;
    
    TimerTickTask(TimerStarter starter) {
        this.starter = starter;
    }
    
    @Override
    public void run() {
        this.starter.recordListener.recorderView.handler.sendEmptyMessage(6);
    }
}
