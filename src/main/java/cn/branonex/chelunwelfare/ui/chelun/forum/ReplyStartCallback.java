/*
 * Pull-to-refresh callback for the topic page. A refresh resets the page index to 1 and reloads
 * the topic, passing 1 before any topic data exists and 2 once it does. Load-more does nothing.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import refresh.ReplyAnimationHolder;

class ReplyStartCallback implements ReplyAnimationHolder.SelectCallback {
    final ForumTopicFragment host;

    ReplyStartCallback(ForumTopicFragment fragment) {
        host = fragment;
    }

    @Override
    public void onRefresh() {
        host.pageIndex = 1;
        if (host.data == null)
            host.loadTopicInfo(1);
        else
            host.loadTopicInfo(2);
    }

    @Override
    public void onLoadMore() {
    }
}
