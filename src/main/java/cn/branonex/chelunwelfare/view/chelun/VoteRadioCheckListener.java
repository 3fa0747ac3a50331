/*
 * Handles a change in the single-choice RadioGroup: replaces selectedOptionIds with the chosen
 * option's id, then notifies TopicHeadView's optional listener.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.widget.RadioGroup;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

import java.util.List;

class VoteRadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    final TopicHeadView topicView;
    final List options;

    VoteRadioCheckListener(TopicHeadView topicView, List options) {
        this.topicView = topicView;
        this.options = options;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        topicView.selectedOptionIds.clear();
        // checkedId works as an index only because bindSelectingVote gives each RadioButton its
        // position as its id.
        topicView.selectedOptionIds.add(((ForumTopicModel.VoteOptions)options.get(checkedId)).getOid());

        if(topicView.optionListener!=null){
            topicView.optionListener.onOptionSelected(topicView.selectedOptionIds);
        }
    }

}
