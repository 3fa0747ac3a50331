/*
 * Click handler used by a footer built without a list: if the footer allows loading, a click shows
 * its loading state and then asks its listener for more items.
 */
package cn.branonex.dalribex.widget;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final LoadMoreFooter footer;

    FooterClickListener(LoadMoreFooter footer) {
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
