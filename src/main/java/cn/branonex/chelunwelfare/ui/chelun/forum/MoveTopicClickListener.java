/*
 * On confirm, copies the topic when its classify is "3" and moves it otherwise.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.DialogInterface;

class MoveTopicClickListener implements DialogInterface.OnClickListener {

    final ForumTopicFragment fragment;

    MoveTopicClickListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null classify is not equal to "3", so it takes the move path.
        if (!"3".equals(fragment.topicModel.getClassify())) {
            fragment.moveTopic(fragment.topicModel);
        } else {
            fragment.copyTopic(fragment.topicModel);
        }
    }
}
