/*
 * Starts loading the next page of messages when scrolling stops near the bottom of the list.
 * onScroll keeps two position flags up to date. When the list goes idle, onScrollStateChanged
 * checks those flags together with the fragment's cursor and loading flag.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.text.TextUtils;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    private boolean reachedEnd;
    private boolean atTop;
    final MessageListFragment fragment;

    LoadMoreScrollListener(MessageListFragment fragment) {
        this.fragment = fragment;
        this.reachedEnd = false;
        this.atTop = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && reachedEnd
                && !atTop
                && !TextUtils.isEmpty(fragment.cursor)
                && !fragment.loading) {
            fragment.loadMessages(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        atTop = (firstVisibleItem == 0);
        // With 20 rows, the first visible at 12 and 7 shown, 19 >= 19 counts as the end, so the
        // load starts one row before the last.
        reachedEnd = (firstVisibleItem + visibleItemCount) >= (totalItemCount - 1);
    }
}
