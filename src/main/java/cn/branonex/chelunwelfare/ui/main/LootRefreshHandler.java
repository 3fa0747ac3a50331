/*
 * Pull-to-refresh handler for WelfareLootActivity. A refresh start reloads the page through
 * loadDetail. A pull is allowed only when the library's checkContentCanBePulledDown agrees for the
 * content view.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class LootRefreshHandler extends PtrDefaultHandler
{
    final WelfareLootActivity activity;

    LootRefreshHandler(WelfareLootActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame)
    {
        activity.loadDetail();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
    {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
