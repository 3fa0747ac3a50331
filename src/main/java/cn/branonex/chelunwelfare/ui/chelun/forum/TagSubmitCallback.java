/*
 * Tracks the request that changes a topic's tag: shows a loading message when it starts, then
 * shows success or the server's message. On code 1 it also writes the new tag id and name into the
 * fragment's stored topic. onFinish closes the tag dialog for both success and failure.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import org.apache.http.Header;

class TagSubmitCallback extends http.JsonResponseCallback<JsonBaseResult> {

    final ForumTopicFragment fragment;
    final String tagId;
    final String tagName;

    TagSubmitCallback(ForumTopicFragment fragment, String tagId, String tagName) {
        this.fragment = fragment;
        this.tagId = tagId;
        this.tagName = tagName;
    }

    @Override
    public void onStart() {
        this.fragment.loadingDialog.showLoading("提交中..");
    }

    @Override
    public void onSuccess(JsonBaseResult jsonBaseResult) {
        if (jsonBaseResult.getCode() == 1) {
            this.fragment.loadingDialog.showSuccess("提交成功");
            // When data or its topic is missing, the local update is skipped while the success
            // message still shows.
            if (!(fragment.data == null || fragment.data.getTopic() == null)) {
                fragment.data.getTopic().setTag_id(this.tagId);
                fragment.data.getTopic().setTag(this.tagName);
            }
        } else {
            this.fragment.loadingDialog.showMessage(jsonBaseResult.getMsg(), false);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.fragment.loadingDialog.showNetworkError();
    }

    @Override
    public void onFinish() {
        // tagDialog may be null here, so it is checked before dismissing.
        if (this.fragment.tagDialog != null) {
            this.fragment.tagDialog.dismiss();
        }
    }
}
