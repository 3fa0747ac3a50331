/*
 * Pull-to-refresh handler for the ranking list. A positive data value reloads holders and any
 * other value reloads the ranking, both with reset true so the list is replaced. Refresh starts
 * only when the default check finds the content scrolled to its top.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class RankingRefreshHandler extends PtrDefaultHandler {
    final RankingActivity activity;

    RankingRefreshHandler(final RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if(activity.data > 0L) {
            this.activity.loadHolders(true);
        } else {
            this.activity.loadRanking(true);
        }

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
