/*
 * Countdown for a spike room. On each tick it shows the remaining time as two-digit hours, minutes
 * and seconds. While the room is in state 1, it also picks a polling wait from the time left and
 * reports it to the room's listener. On finish it resets the wait to 30000 ms, reports it with the
 * finished flag, reports the current state and shows 00:00:00. A room still in state 2 then drops
 * its spike and returns to state 0.
 */
package cn.branonex.chelunwelfare.view;

import app.common.CountDownTimer;
import app.common.Logger;

class SpikeCountdown extends CountDownTimer {
    final SpikeRoomView spikeView;

    SpikeCountdown(SpikeRoomView spikeView,
            long millisInFuture) {
        super(millisInFuture);
        this.spikeView = spikeView;
    }
    
    // The polling interval shortens as the countdown nears its end
    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds, truncated: 4999 ms left counts as 4.
        long leftTime = millisUntilFinished / 1000;
        if (this.spikeView.state == 1
                && this.spikeView.listener != null) {
            // Under 30 s left the wait is 3000 ms, under 180 s it is 10000 ms, otherwise 30000 ms;
            // for example, 95 s left gives 10000.
            if (leftTime < 30) {
                this.spikeView.waitTime = 3000;
                this.spikeView.listener
                        .onWaitChanged(
                                this.spikeView,
                                this.spikeView.waitTime,
                                false);
            } else if (leftTime < 180) {
                this.spikeView.waitTime = 10000;
                this.spikeView.listener
                        .onWaitChanged(
                                this.spikeView,
                                this.spikeView.waitTime,
                                false);
            } else {
                this.spikeView.waitTime = 30000;
                this.spikeView.listener
                        .onWaitChanged(
                                this.spikeView,
                                this.spikeView.waitTime,
                                false);
            }
        }
        // For example, 3725 s splits into 1 h, 2 min, 5 s and shows as 01, 02, 05; hours of 100 or
        // more show all their digits.
        int hours = (int) (leftTime / 3600);
        int minutes = (int) (leftTime % 3600 / 60);
        int seconds = (int) (leftTime % 3600 % 60);
        String hourString = (hours >= 10 ? String
                .valueOf(hours) : "0"
                + hours);
        this.spikeView.hourView
                .setText(hourString);
        String minuteStr = (minutes >= 10 ? String
                .valueOf(minutes) : "0"
                + minutes);
        this.spikeView.minuteView
                .setText(String
                        .valueOf(minuteStr));
        String secondStr = (seconds >= 10 ? String
                .valueOf(seconds) : "0"
                + seconds);
        this.spikeView.secondView
                .setText(String
                        .valueOf(secondStr));
    }
    
    @Override
    public void onFinish() {
        Logger.info("WelfareLog", "房间"
                + this.spikeView.roomNo
                + "倒计时结束 listener = "
                + String.valueOf(this.spikeView.listener));
        // Without a listener only the labels are reset, and the state check below still runs.
        if (this.spikeView.listener != null) {
            this.spikeView.waitTime = 30000;
            this.spikeView.listener.onWaitChanged(
                    this.spikeView,
                    this.spikeView.waitTime, true);
            this.spikeView.listener
                    .onStateChanged(this.spikeView.state,
                            this.spikeView);
        }
        this.spikeView.hourView.setText("00");
        this.spikeView.minuteView.setText("00");
        this.spikeView.secondView.setText("00");
        // Listeners were told the state as it stood before this reset to 0.
        if (this.spikeView.state == 2) {
            this.spikeView.spike = null;
            this.spikeView.state = 0;
        }
    }
}
