/*
 * Reports the result of a manager request in the list fragment's dialog: a success message when
 * the code is 1, the server's message otherwise, and a network error when the request fails.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import org.apache.http.Header;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;
import http.JsonResponseCallback;

class ManagerSetCallback extends JsonResponseCallback<JsonBaseResult> {
	final ForumTopicListFragment owner;

	ManagerSetCallback(ForumTopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JsonBaseResult response) {
		if (response.getCode() == 1) {
			owner.dialog.showSuccess("操作成功，星途管理员会从众多会长精选中择优采纳");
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
