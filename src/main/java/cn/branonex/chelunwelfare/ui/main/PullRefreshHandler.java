/*
 * Pull-to-refresh handler for the services fragment: starting a pull fires three separate reloads,
 * and a pull is allowed only when the content is at its top.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class PullRefreshHandler extends PtrDefaultHandler {
    final ServiceFragment fragment;

    PullRefreshHandler(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Pull-to-refresh reloads the catalogue, the phone book and the banner.
        fragment.loadServiceList(false);
        fragment.getServicePhoneList();
        fragment.getAd();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Delegates to the library's static check, which is true when the content view cannot
        // scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
