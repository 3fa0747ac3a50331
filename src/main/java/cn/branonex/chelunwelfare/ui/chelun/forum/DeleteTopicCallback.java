/*
 * Handles the server reply to a topic deletion. It reports the outcome in the list fragment's
 * dialog and, on success, drops the topic from the adapter and refreshes the list.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import org.apache.http.Header;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import http.JsonResponseCallback;

class DeleteTopicCallback extends JsonResponseCallback<JsonBaseResult> {
	final ForumTopicListFragment owner;
	final UserInfo user;
	final int position;
	final ForumTopicModel topic;

	DeleteTopicCallback(ForumTopicListFragment owner, UserInfo user, int position, ForumTopicModel topic) {
		this.owner = owner;
		this.user = user;
		this.position = position;
		this.topic = topic;
	}

	@Override
	public void onSuccess(JsonBaseResult response) {
		if (response.getCode() == 1) {
			owner.dialog.showSuccess("删除成功");
			// A position of 1 with a known author also marks that author as banned locally through
			// setIs_ban(1).
			if (user != null && position == 1) {
				user.setIs_ban(1);
			}
			// Removes by object, so the adapter's list must still hold this exact topic for the
			// row to disappear.
			owner.topicAdapter.getItems().remove(topic);
			owner.topicAdapter.notifyDataSetChanged();
		} else {
			owner.dialog.showFailure(response.getMsg());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
                      String responseString, Throwable throwable) {
		owner.dialog.showNetworkError();
	}
}
