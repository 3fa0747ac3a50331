/*
 * Pull-to-refresh handler that reloads the fragment's list from the first page;
 * PtrDefaultHandler's checks decide when a pull may begin.
 */
package cn.branonex.chelunwelfare.ui.user;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshHandler extends PtrDefaultHandler {

    final MyWelfareFragment fragment;

    RefreshHandler(MyWelfareFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // This does not check fragment.loading, so a refresh can start while a page request is
        // pending.
        fragment.loadData(true);
    }
}
