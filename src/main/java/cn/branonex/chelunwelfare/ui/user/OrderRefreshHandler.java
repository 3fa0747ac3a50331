/*
 * Starts loadOrders(true) whenever a pull-to-refresh begins; the default pull checks come from
 * PtrDefaultHandler.
 */
package cn.branonex.chelunwelfare.ui.user;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class OrderRefreshHandler extends PtrDefaultHandler {

    final OrderListFragment fragment;

    OrderRefreshHandler(OrderListFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadOrders(true);
    }
}
