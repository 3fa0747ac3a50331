/*
 * Abstract countdown that calls onTick about every intervalMillis and onFinish once the deadline
 * passes, driven by what-code 1 messages on a CountDownTimerHandler. start records the deadline
 * against elapsedRealtime and sends the first message. The handler reads the cancelled flag, the
 * deadline and the interval under this timer's monitor, which cancel and start also hold.
 */
package app.common;

import android.os.Handler;
import android.os.SystemClock;

/**
 * 倒计时器
 */
public abstract class CountDownTimer {

    private Handler handler;
    boolean cancelled = false;
    long finishTimeMillis;
    final long intervalMillis;

    public CountDownTimer(long intervalMillis) {
        // The handler is created here, so the timer runs on the Looper of the constructing thread.
        this.handler = new CountDownTimerHandler(this);
        this.intervalMillis = intervalMillis;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(1);
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public final synchronized CountDownTimer start(long millisInFuture) {
        cancelled = false;
        // A non-positive duration calls onFinish at once on the caller's thread and posts no
        // message.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            // Removing pending messages first keeps a restart from leaving two tick chains
            // running.
            handler.removeMessages(1);
            finishTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }

    /**
     * Turns negative once the deadline has passed; before the first start it is computed from a
     * deadline of zero.
     */
    public long getMillisUntilFinished() {
        return finishTimeMillis - SystemClock.elapsedRealtime();
    }
}
