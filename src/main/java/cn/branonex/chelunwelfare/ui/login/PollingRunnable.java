/*
 * Background loop that drives the sign-in screen's periodic animations by posting a tick runnable
 * to the UI thread once a second. It polls the activity flags sinaLoginEnabled and isVisible,
 * which are changed elsewhere, to decide when each phase ends.
 */
package cn.branonex.chelunwelfare.ui.login;

class PollingRunnable implements Runnable {
    final SignInletActivity activity;

    PollingRunnable(SignInletActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            // first phase ticks every second until its flag clears, then the second phase ticks while visible
            while (activity.sinaLoginEnabled) {
                try {
                    // An interrupt is only logged and the loop goes on, so only the flags can stop
                    // it.
                    Thread.sleep(1000L);
                    activity.runOnUiThread(new FirstPhaseTickRunnable(this));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Between the phases, the first-phase pulse is cancelled and isLargeCenter is set
            // before the second-phase ticks begin.
            activity.pulseAnimation.cancel();
            activity.isLargeCenter = true;
            while (activity.isVisible) {
                try {
                    Thread.sleep(1000L);
                    activity.runOnUiThread(new SecondPhaseTickRunnable(this));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
