/*
 * Counts an integer from a start value to a target one unit at a time on a Handler and reports
 * each value to a StepListener. start posts a CounterStepTick after intervalMillis, and the tick
 * then reposts itself until the target is hit. state is 0 before start, 1 while running, 2 once
 * the target is reached and 3 after stop.
 */
package app.common;

import android.os.Handler;

public class CounterStepper {

    int target;
    int startValue;
    int currentValue;
    int state;

    private final Runnable tickTask;
    private int intervalMillis;
    Handler handler;
    StepListener listener;

    public static interface StepListener {

        public void onStep(int value, boolean complete);
    }

    public CounterStepper(Handler handler, int startValue, int targetValue, int intervalMillis) {
        this.state = 0;
        this.tickTask = new CounterStepTick(this);
        this.handler = handler;
        this.target = targetValue;
        this.startValue = startValue;
        this.intervalMillis = intervalMillis;
    }

    public CounterStepper(int startValue, int targetValue) {
        // Binds to the calling thread's Looper and uses a zero delay before the first step.
        this(new Handler(), startValue, targetValue, 0);
    }

    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Ignored while running or when start and target are equal; after completion or stop it
        // restarts from startValue.
        if (this.startValue != this.target && this.state != 1) {
            this.state = 1;
            this.currentValue = this.startValue;
            this.handler.postDelayed(this.tickTask, this.intervalMillis);
        }
    }

    public void stop() {
        this.state = 3;
        this.handler.removeCallbacks(this.tickTask);
    }

    public int getState() {
        return this.state;
    }
}
