/*
 * Calls loadCars() on the activity when the footer requests the next page.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.widget.LoadMoreFooter;

class RecommendLoadMoreListener implements LoadMoreFooter.OnLoadMoreListener {
    final RecommendForYouActivity activity;

    RecommendLoadMoreListener(RecommendForYouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadCars();
    }
}
