/*
 * Click handler used by a footer placed in a list: if the footer allows loading, a click shows its
 * loading state and then asks its listener for more items.
 */
package cn.branonex.dalribex.widget;

import android.view.View;

class ListFooterClickListener implements View.OnClickListener {
    final LoadMoreFooter footer;

    ListFooterClickListener(LoadMoreFooter footer) {
        this.footer = footer;
    }

    public void onClick(View v) {

        if (footer.canLoadMore) {
            footer.showLoading();
            if (footer.onMoreListener != null) {
                footer.onMoreListener.onLoadMore();
            }
        }
    }

}
