/*
 * Opens the send-reply dialog without a quote, addressed to the topic's tid and forum name with a
 * fixed title, once topicModel has loaded; before that the click does nothing.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class ReplyFloorClickListener implements View.OnClickListener {

    final ForumTopicFragment fragment;

    ReplyFloorClickListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.topicModel != null) {
            SendTopicDialogActivity.startWithoutQuote(
                fragment.getActivity(),
                this.fragment.topicModel.getTid(),
                this.fragment.topicModel.getForum_name(),
                "回复楼主"
            );
        }
    }
}
