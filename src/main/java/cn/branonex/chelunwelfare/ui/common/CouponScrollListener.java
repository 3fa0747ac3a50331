/*
 * Loads the next coupon page when scrolling stops near the end of the list, as long as the list is
 * not at its top, a cursor exists and no load is running.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.text.TextUtils;
import android.widget.AbsListView;

class CouponScrollListener implements AbsListView.OnScrollListener {
    final CouponListActivity activity;

    private boolean atTop;
    private boolean atBottom;

    CouponScrollListener(CouponListActivity activity) {
        this.activity = activity;

        // Starts at top, so an idle event that comes before any onScroll call loads nothing.
        atTop = true;
        atBottom = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (atBottom && !atTop && !TextUtils.isEmpty(activity.cursor) && !activity.loading) {
                activity.loadCoupons(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        atTop = firstVisibleItem == 0;
        // Counts as bottom when the last visible item is the final one or the one before it. With
        // 20 items, first 15 and 4 visible, 15+4=19 >= 19.
        atBottom = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }
}
