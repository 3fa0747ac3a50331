/*
 * Receives forum details for the topic list fragment, stores them, saves the forum id and last
 * topic id through BarInfoPrefs, and rebinds the header. Only page 1 turns an empty or rejected
 * reply into a delayed failure that marks the fragment to finish. Only page 1 posts message 3 when
 * the request ends.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import org.apache.http.Header;

import cn.branonex.chelunwelfare.model.chelun.JsonForumModel;
import http.JsonResponseCallback;
import app.store.BarInfoPrefs;

class ForumInfoCallback extends JsonResponseCallback<JsonForumModel> {
	final ForumTopicListFragment owner;
	final int page;

	ForumInfoCallback(ForumTopicListFragment owner, int page) {
		this.owner = owner;
        this.page = page;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(JsonForumModel response) {
		// The fragment may be detached when the reply arrives, so nothing runs without an
		// activity.
		if (owner.getActivity() == null) {
			return;
		}
		if (response.getCode() == 1) {
            if (response.getData() != null) {
                owner.forumModel = response.getData();
                BarInfoPrefs.saveBarTip(owner.getActivity(),
                        owner.forumModel.getFid(),
                        owner.forumModel.getLast_topic_id());
                owner.bindForumInfo(owner.forumModel);
                owner.onGroupEdited();
            } else {
                if (page == 1) {
                    owner.finishOnClose = true;
                    owner.dialog.showFailDelayed("没有找到这个吧", true);
                }
            }
		} else {
            if (page == 1) {
                owner.finishOnClose = true;
                owner.dialog.showFailDelayed(response.getMsg(), true);
            }
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
					  String responseString, Throwable throwable) {
		if (owner.getActivity() == null) {
			return;
		}
		// A network failure shows an error only when no forum data has loaded yet; earlier data
		// stays on screen.
		if (owner.forumModel == null) {
			owner.dialog.showFailDelayed("网络异常", true);
		}
	}

	@Override
	public void onFinish() {
		owner.topicListView.onRefreshComplete();
		if (page == 1) {
			owner.uiHandler.sendEmptyMessage(3);
		}
	}
}
