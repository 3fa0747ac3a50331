/*
 * Keeps TopicHeadView.selectedOptionIds in step with one multiple-choice check box, and enables
 * the shared submit button only while at least one id is listed.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.widget.CompoundButton;

class VoteCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

    final TopicHeadView topicView;
    final String optionId;

    VoteCheckBoxListener(TopicHeadView topicView, String optionId) {
        this.topicView = topicView;
        this.optionId = optionId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            topicView.selectedOptionIds.add(optionId);
        } else {
            // remove deletes just the first matching id, so each uncheck undoes exactly one
            // earlier add.
            topicView.selectedOptionIds.remove(optionId);
        }

        if (topicView.selectedOptionIds != null && topicView.selectedOptionIds.size() != 0) {
            topicView.voteSubmitButton.setEnabled(true);
        } else {
            topicView.voteSubmitButton.setEnabled(false);
        }
    }
}
