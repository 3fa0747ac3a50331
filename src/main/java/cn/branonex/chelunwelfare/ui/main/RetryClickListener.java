/*
 * Retry button on the list footer. Like load-more, it sets pageNo to 4, shows the footer loading
 * state, and reloads topics with type 4.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final ForumTopicFragment fragment;

    RetryClickListener(ForumTopicFragment forumTopicFragment) {
        fragment = forumTopicFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageNo = 4;
        fragment.footerView.showLoading();
        fragment.loadTopicList(fragment.forumId, 4);
    }
}
