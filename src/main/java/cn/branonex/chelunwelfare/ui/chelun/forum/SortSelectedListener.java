/*
 * Applies a page picked in the page-jump dialog. It sets the fragment's page index, empties the
 * reply adapter and reloads replies from quoteIndex, passing 6 and a null third argument.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.view.chelun.PageJumpDialog;

class SortSelectedListener implements PageJumpDialog.PageJumpListener {
    final ForumTopicFragment host;

    SortSelectedListener(ForumTopicFragment fragment) {
        host = fragment;
    }

    @Override
    public void onPageJump(int i) {
        host.pageIndex = i;
        host.adapter.clear();
        host.loadReplies(host.quoteIndex, 6, null);
    }
}
