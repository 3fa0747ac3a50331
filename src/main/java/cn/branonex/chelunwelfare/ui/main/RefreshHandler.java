/*
 * Supplies the pull-to-refresh callback for the fragment's PtrFrameLayout, taking its other
 * behaviour from PtrDefaultHandler and starting every page request when a pull begins.
 */
package cn.branonex.chelunwelfare.ui.main;

import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshHandler extends in.srain.cube.views.ptr.PtrDefaultHandler {

    final MainFragment fragment;

    RefreshHandler(MainFragment fragment) {
        this.fragment = fragment;
    }

    // Pull-to-refresh triggered: reload every section of the page.
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.getSpikeAnnounce();
        fragment.getTodaySignStatus();
        fragment.getUserStatisticalData();
        // The spike list reloads at once through the scheduler instead of waiting for its next
        // timed run.
        fragment.refreshScheduler.runImmediately();
    }
}
