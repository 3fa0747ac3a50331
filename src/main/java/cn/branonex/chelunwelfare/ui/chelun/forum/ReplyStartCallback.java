package cn.branonex.chelunwelfare.ui.chelun.forum;

import refresh.RefreshController.OnRefreshListener;

class ReplyStartCallback implements OnRefreshListener {
    final ForumTopicFragment host;

    ReplyStartCallback(ForumTopicFragment forumtopicfragment) {
        host = forumtopicfragment;
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1. The argument is 1 before anything has loaded and 2
        // after.
        host.pageIndex = 1;
        if (host.data == null)
            host.loadTopicInfo(1);
        else
            host.loadTopicInfo(2);
    }

    @Override
    public void onComplete() {
    }
}
