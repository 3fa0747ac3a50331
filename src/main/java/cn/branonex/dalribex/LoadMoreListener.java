/*
 * Loads the next page when the list footer asks for more, using the pageNumber that
 * PickCarResultCallback advanced.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.widget.LoadMoreFooter;

class LoadMoreListener implements LoadMoreFooter.OnLoadMoreListener {
    final PickCarResultFragment fragment;

    LoadMoreListener(PickCarResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadData();
    }
}
