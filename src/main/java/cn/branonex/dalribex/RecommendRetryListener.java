/*
 * Calls the same loadCars() as RecommendLoadMoreListener; the two differ only in type.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.widget.LoadMoreFooter;

class RecommendRetryListener implements LoadMoreFooter.OnLoadMoreListener {
    final RecommendForYouActivity activity;

    RecommendRetryListener(RecommendForYouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadCars();
    }
}
