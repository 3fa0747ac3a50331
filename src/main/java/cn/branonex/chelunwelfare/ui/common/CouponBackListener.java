/*
 * Closes the coupon list screen by finishing its activity when the back view is clicked.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.view.View;

class CouponBackListener implements View.OnClickListener {
    final CouponListActivity activity;

    CouponBackListener(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
