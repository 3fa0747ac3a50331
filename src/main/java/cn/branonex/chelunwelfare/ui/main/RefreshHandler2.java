package cn.branonex.chelunwelfare.ui.main;

import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshHandler2 extends in.srain.cube.views.ptr.PtrDefaultHandler {

    final MessageListFragment fragment;

    RefreshHandler2(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads from the first page, replacing the current rows.
        fragment.loadMessages(true);
    }
}
