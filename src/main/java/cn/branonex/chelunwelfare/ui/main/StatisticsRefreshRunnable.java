/*
 * Task that asks the fragment to re-request the user's statistics whenever it is posted or run.
 */
package cn.branonex.chelunwelfare.ui.main;

class StatisticsRefreshRunnable implements Runnable {

    final MainFragment fragment;

    StatisticsRefreshRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getUserStatisticalData();
    }
}
