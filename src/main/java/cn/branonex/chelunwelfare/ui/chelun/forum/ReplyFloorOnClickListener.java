/*
 * Opens the fragment's send dialog with no target, the fixed title and 0 as the last argument,
 * without checking whether the topic has loaded.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class ReplyFloorOnClickListener implements View.OnClickListener {

    final ForumTopicFragment fragment;

    ReplyFloorOnClickListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openSendDialog(null, "回复楼主", 0);
    }
}
