/*
 * Turns a pull-to-refresh gesture into a coupon reload with refresh set, so the loader replaces
 * the current rows instead of appending to them.
 */
package cn.branonex.chelunwelfare.ui.common;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class CouponRefreshHandler extends PtrDefaultHandler {
    final CouponListActivity activity;

    CouponRefreshHandler(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadCoupons(true);
    }
}
