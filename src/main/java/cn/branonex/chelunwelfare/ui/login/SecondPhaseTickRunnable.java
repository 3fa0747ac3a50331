/*
 * Posted to the UI thread by the poller once a second during its second phase; each run calls
 * startLargePulse on the activity.
 */
package cn.branonex.chelunwelfare.ui.login;

class SecondPhaseTickRunnable implements Runnable {
    final PollingRunnable poller;

    SecondPhaseTickRunnable(PollingRunnable poller) {
        this.poller = poller;
    }

    public void run() {
        poller.activity.startLargePulse();
    }
}
