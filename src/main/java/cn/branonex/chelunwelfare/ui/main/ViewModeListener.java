/*
 * Action popup listener. Selecting the action sets pageNo to 2, reloads the topic list with that
 * page type, loads page data for type 2, and reloads the forum's topics, in that order. Dismissing
 * the popup does nothing.
 */
package cn.branonex.chelunwelfare.ui.main;

import popup.ActionPopup.ActionListener;

class ViewModeListener implements ActionListener {

    final ForumTopicFragment fragment;

    ViewModeListener(ForumTopicFragment forumTopicFragment) {
        this.fragment = forumTopicFragment;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onSelected() {
        fragment.pageNo = 2;
        fragment.loadTopicList(fragment.forumId, fragment.pageNo);
        fragment.loadPageData(2);
        fragment.loadTopics(fragment.forumId);
    }
}
