/*
 * Countdown for SpikeDetailActivity. On each tick it writes the remaining time as HH:MM:SS into
 * countdownView and changes the refresh thread's interval based on how much time is left. When the
 * countdown ends it shows zeros and reloads the detail.
 */
package cn.branonex.chelunwelfare.ui.main;

import app.common.CountDownTimer;

class CountdownCallback extends CountDownTimer {

    final SpikeDetailActivity activity;

    CountdownCallback(SpikeDetailActivity spikeDetailActivity, long millisInFuture) {
        super(millisInFuture);
        this.activity = spikeDetailActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as "01:02:05".
        // Hours have no upper cap, so 100 hours or more shows three digits.
        long timeLong = millisUntilFinished / 1000;
        int hours = (int) (timeLong / 3600);
        int minutes = (int) ((timeLong % 3600) / 60);
        int seconds = (int) ((timeLong % 3600) % 60);

        String hourStr = hours < 10 ? "0" + hours : String.valueOf(hours);
        String minStr = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secStr = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        activity.countdownView.setText(hourStr + ":" + minStr + ":" + secStr);

        // refresh more often as the end approaches
        if (timeLong < 30) {
            // Limits: below 30 s the interval is 3 s, below 180 s it is 10 s, and otherwise it is
            // 30 s. It is set again on every tick.
            activity.refreshThread.setInterval(3000, false);
        } else if (timeLong < 180) {
            activity.refreshThread.setInterval(1000 * 10, false);
        } else {
            activity.refreshThread.setInterval(1000 * 30, false);
        }
    }

    @Override
    public void onFinish() {
        activity.countdownView.setText("00:00:00");
        // The text is set to zeros directly, and the detail is then reloaded with 0L and 0.
        activity.loadDetail(0L, 0);
    }
}
