/*
 * Shows each stage of a content report request in the helper's shared loading dialog: progress on
 * start, the outcome on success, a network error on failure and a delayed dismiss at the end.
 */
package app.util;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import http.JsonResponseCallback;

import org.apache.http.Header;

class ReportCallback extends JsonResponseCallback<JsonBaseResult> {
	final TopicActionHelper helper;

	ReportCallback(TopicActionHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onStart() {
		if (helper.loadingDialog != null) {
			helper.loadingDialog.showLoading("正在举报中...");
		}
	}

	@Override
	public void onSuccess(JsonBaseResult model) {
		// Only code 1 counts as accepted; any other code shows the message the server returned.
		if (model.getCode() == 1) {
			helper.loadingDialog.showSuccess("举报成功");
		} else {
			helper.loadingDialog.showFailure(model.getMsg());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
		helper.loadingDialog.showNetworkError();
	}

	@Override
	public void onFinish() {
		helper.loadingDialog.dismissDelayed();
	}
}
