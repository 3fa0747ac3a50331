/*
 * Links the pull-to-refresh gesture to the fragment: every refresh start calls
 * fragment.getActivityList(), and whether a pull may begin is left to PtrDefaultHandler.
 */
package cn.branonex.chelunwelfare.ui.main;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ActivityListRefreshHandler extends PtrDefaultHandler
{
    final WelfareFragment fragment;

    ActivityListRefreshHandler(WelfareFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame)
    {
        fragment.getActivityList();
    }
}
