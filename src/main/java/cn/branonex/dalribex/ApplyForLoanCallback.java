/*
 * Forwards load-more events from a LoadMoreFooter to ApplyForLoanActivity, and each event requests
 * loan page 1 through requestLoanPage.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.widget.LoadMoreFooter;

class ApplyForLoanCallback implements LoadMoreFooter.OnLoadMoreListener {

    final ApplyForLoanActivity activity;

    ApplyForLoanCallback(ApplyForLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.requestLoanPage(1);
    }
}
