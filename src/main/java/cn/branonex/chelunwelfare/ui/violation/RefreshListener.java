/*
 * Starts a fresh violation query for the fragment's car on pull-down refresh; load-more does
 * nothing.
 */
package cn.branonex.chelunwelfare.ui.violation;

import refresh.ReplyAnimationHolder;

/**
 * 下拉刷新监听
 */
class RefreshListener implements ReplyAnimationHolder.SelectCallback {

    final CarViolationFragment fragment;

    RefreshListener(CarViolationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.startNationwideQuery();
    }

    @Override
    public void onLoadMore() {

    }

}
