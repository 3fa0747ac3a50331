/*
 * Posted to the UI thread by the poller once a second during its first phase; each run starts the
 * activity's pulse animation.
 */
package cn.branonex.chelunwelfare.ui.login;

class FirstPhaseTickRunnable implements Runnable {
    final PollingRunnable poller;

    FirstPhaseTickRunnable(PollingRunnable poller) {
        this.poller = poller;
    }

    public void run() {
        poller.activity.startPulseAnimation();
    }
}
