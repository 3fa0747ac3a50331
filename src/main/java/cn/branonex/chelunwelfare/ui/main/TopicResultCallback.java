/*
 * Fetches a topic list for ForumTopicFragment and builds a view for each topic through
 * createTopicView. It then refreshes the adapter and sends handler message 1. onFinish sends
 * message 2 whether the request succeeded, failed, or returned no topics.
 */
package cn.branonex.chelunwelfare.ui.main;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.TieZiResultJson;

import org.apache.http.Header;

import http.JsonResponseCallback;

class TopicResultCallback extends JsonResponseCallback<TieZiResultJson> {

    final ForumTopicFragment fragment;

    TopicResultCallback(ForumTopicFragment forumTopicFragment) {
        super();
        fragment = forumTopicFragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(TieZiResultJson result) {
        if (fragment.getActivity() == null)
            return;

        if (result.getCode() == 1) {
            if (result.getData() != null) {
                // topicList is replaced even when the reply has no topics. The early return then
                // skips the adapter refresh and message 1, while onFinish still sends 2.
                fragment.topicList = result.getData().getTopic();
                if (fragment.topicList == null || fragment.topicList.size() == 0) {
                    return;
                }
                int count = fragment.topicList.size();

                for (int index = 0; index < count; index++) {
                    // Each call gets the total count and the index, so createTopicView can tell
                    // the position of a view within the batch.
                    ForumTopicModel topicModel = (ForumTopicModel) fragment.topicList.get(index);
                    fragment.createTopicView(topicModel, count, index);
                }
                fragment.adapter.notifyDataSetChanged();
                fragment.handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Failures are ignored here, and the fragment is still told through message 2 in onFinish.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public void onFinish() {
        fragment.handler
                .sendEmptyMessage(2);
    }
}
