/*
 * Forwards load-more requests from the list footer to DepreciateFragment.loadCarList, which
 * fetches the page held in pageNo.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.widget.LoadMoreFooter;

class LoadMoreHandler implements LoadMoreFooter.OnLoadMoreListener {
    final DepreciateFragment fragment;

    LoadMoreHandler(DepreciateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadCarList();
    }
}
