/*
 * Drives a CountDownTimer by handling its what-code 1 messages. Each message either finishes the
 * timer, schedules one last wake-up at the deadline, or ticks and schedules the next message. All
 * of this runs while holding the timer's monitor, so cancel and start cannot interleave with a
 * tick.
 */
package app.common;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class CountDownTimerHandler extends Handler {

    final CountDownTimer timer;

    CountDownTimerHandler(CountDownTimer countDownTimer) {
        this.timer = countDownTimer;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (timer) {
            // A cancelled timer drops the message and schedules nothing, which ends the chain.
            if (!timer.cancelled) {
                long millisLeft = timer.finishTimeMillis - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    Logger.debug("WelfareLog", "CountDownTimer onFinish");
                    timer.onFinish();
                } else if (millisLeft < timer.intervalMillis) {
                    // With less than one interval left, no tick is sent; a single message is
                    // delayed so that it lands on the deadline.
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    timer.onTick(millisLeft);
                    // The time spent in onTick is subtracted so that ticks stay on the interval
                    // grid, and whole intervals are added while the tick overran. Example: an
                    // interval of 1000 and a tick that took 2500 ms give 1000 - 2500 = -1500, then
                    // -500, then 500, so the next message comes 500 ms later.
                    long delay = lastTickStart + timer.intervalMillis
                            - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += timer.intervalMillis;
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    }
}
