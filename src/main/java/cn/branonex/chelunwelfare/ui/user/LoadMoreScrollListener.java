/*
 * Scroll listener that pages in more welfare items. onScroll records whether the list is at its
 * top or near its bottom. When scrolling comes to rest at the bottom, loadData(false) is called if
 * the fragment has a next position and no load is running.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.text.TextUtils;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final MyWelfareFragment fragment;

    private boolean isAtBottom;
    private boolean isAtTop;

    LoadMoreScrollListener(MyWelfareFragment fragment) {
        this.fragment = fragment;

        isAtBottom = false;
        isAtTop = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // !isAtTop keeps a short list that fits on screen from loading, since such a list is at
        // its top and its bottom at once.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isAtBottom && !isAtTop && !TextUtils.isEmpty(fragment.nextPos) && !fragment.loading) {
            fragment.loadData(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        isAtTop = firstVisibleItem == 0;
        // The last item already counts as the bottom: with 10 items, first 5 and 4 visible gives 9
        // >= 9, so the load starts one row early.
        isAtBottom = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }
}
