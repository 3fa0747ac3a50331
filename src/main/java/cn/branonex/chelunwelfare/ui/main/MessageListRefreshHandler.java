/*
 * Connects the message list's pull-to-refresh layout to its fragment; checkCanDoRefresh is
 * inherited unchanged from PtrDefaultHandler.
 */
package cn.branonex.chelunwelfare.ui.main;

import in.srain.cube.views.ptr.PtrFrameLayout;

class MessageListRefreshHandler extends in.srain.cube.views.ptr.PtrDefaultHandler {

    final MessageListFragment fragment;

    MessageListRefreshHandler(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads from the first page, replacing the current rows.
        fragment.loadMessages(true);
    }
}
