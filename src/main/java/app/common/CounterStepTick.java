/*
 * Each run moves the stepper's current value one unit toward its target and reports the new value
 * to the listener. It reposts itself on the stepper's handler until the target is reached, and
 * then sets state to 2.
 */
package app.common;

/**
 * 用来动态更新数字的Runnable
 *
 */
class CounterStepTick implements Runnable {

    final CounterStepper owner;

    CounterStepTick(CounterStepper stepper) {
        this.owner = stepper;
    }

    @Override
    public void run() {
        // The direction is fixed by startValue versus target. Example: start 5 and target 3 report
        // 4 (not complete), then 3 (complete).
        if (owner.startValue > owner.target) {
            owner.currentValue--;
        } else {
            owner.currentValue++;
        }
        // Equality is the only stop test; start() skips runs whose start and target are already
        // equal.
        if (owner.currentValue == owner.target) {
            owner.state = 2;
            if (owner.listener != null) {
                owner.listener.onStep(owner.currentValue, true);
            }
        } else {
            // The next step is scheduled before the listener runs, with a fixed 1000 ms delay; the
            // stepper's intervalMillis only delays the first step.
            owner.handler.postDelayed(this, 1000);
            if (owner.listener != null) {
                owner.listener.onStep(owner.currentValue, false);
            }
        }
    }
}
