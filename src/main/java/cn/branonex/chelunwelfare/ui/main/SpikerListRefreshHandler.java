/*
 * Connects pull-to-refresh to SpikerListActivity: a pull starts loadWinners(true), and
 * SpikerListLoadTask then replaces the list with the reply.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class SpikerListRefreshHandler extends PtrDefaultHandler {

    final SpikerListActivity activity;

    SpikerListRefreshHandler(SpikerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadWinners(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh is allowed only when the library's default check says the content can be
        // pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
