/*
 * Loads the header topics for the forum list. On success it stores the list on the fragment,
 * rebuilds the header container with a view and a divider for each topic, and posts message 1 to
 * show it. Message 2 is posted when the request ends, whatever the result.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import org.apache.http.Header;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.TieZiResultJson;
import cn.branonex.chelunwelfare.view.chelun.ForumTextView;
import http.JsonResponseCallback;

class TopicsLoadCallback extends JsonResponseCallback<TieZiResultJson> {
	final ForumTopicListFragment owner;

	TopicsLoadCallback(ForumTopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(TieZiResultJson response) {
		if (owner.getActivity() == null) {
			return;
		}
		if (response.getCode() == 1 && response.getData() != null) {
			owner.topicList = response.getData().getTopic();
			// An empty or missing list returns early and leaves the earlier header views in place.
			if (owner.topicList == null || owner.topicList.size() == 0) {
				return;
			}

			owner.tiebaMainInfosContainer.removeAllViews();
			int s = owner.topicList.size();
			for (int i = 0; i < s; i++) {
				ForumTopicModel model = owner.topicList.get(i);
				ForumTextView view = owner.createTopicView(model, s, i);
				if (view != null) {
					owner.tiebaMainInfosContainer.addView(view);
				}
				// A divider follows each topic even when createTopicView returns null.
				owner.tiebaMainInfosContainer.addView(owner.createDivider());
			}

			owner.topicAdapter.notifyDataSetChanged();
			owner.uiHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
                      String responseString, Throwable throwable) {
	}

	@Override
	public void onFinish() {
		owner.uiHandler.sendEmptyMessage(2);
	}
}
