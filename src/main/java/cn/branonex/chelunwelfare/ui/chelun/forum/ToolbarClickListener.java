/*
 * Toolbar click that shows the list header's loading state, then reloads replies from quoteIndex,
 * passing 4 and null.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
    final ForumTopicFragment host;

    ToolbarClickListener(ForumTopicFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        host.listHeader.showLoading();
        host.loadReplies(host.quoteIndex, 4, null);
    }
}
