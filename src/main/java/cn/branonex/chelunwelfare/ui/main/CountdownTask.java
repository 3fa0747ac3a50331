/*
 * Runs a loop that sends message 0 to loadHandler about once per second while tabCount is
 * positive, then sends message 1 once.
 */
package cn.branonex.chelunwelfare.ui.main;

 class CountdownTask implements Runnable {
    final MainActivity activity;

    CountdownTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.tabCount > 0) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop still sends its tick.
                e.printStackTrace();
            }
            activity.loadHandler.sendEmptyMessage(0);
        }
        activity.loadHandler.sendEmptyMessage(1);
    }
}
