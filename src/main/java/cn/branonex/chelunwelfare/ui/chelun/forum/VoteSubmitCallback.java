/*
 * Reports a vote submission on the fragment's loading dialog. When the server returns code 1 with
 * both vote and options, it writes them into the stored topic and redraws the header's vote
 * result.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonToTuPiao;

import org.apache.http.Header;

class VoteSubmitCallback extends http.JsonResponseCallback<JsonToTuPiao> {

    final ForumTopicFragment fragment;

    VoteSubmitCallback(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.fragment.loadingDialog.showLoading("正在提交...");
    }

    @Override
    public void onSuccess(JsonToTuPiao jsonToTuPiao) {
        // Checks run in order: a non-1 code or missing data shows the server message, data without
        // vote or options shows a fixed vote-failed text, and otherwise the vote is applied.
        if (jsonToTuPiao.getCode() != 1 || jsonToTuPiao.getData() == null) {
            this.fragment.loadingDialog.showFailure(jsonToTuPiao.getMsg());
        } else if (jsonToTuPiao.getData().getVote() == null || jsonToTuPiao.getData().getOptions() == null) {
            this.fragment.loadingDialog.showFailure("投票失败");
        } else {
            // Requires fragment.data and its topic to be non-null.
            this.fragment.data.getTopic().setVote(jsonToTuPiao.getData().getVote());
            this.fragment.data.getTopic().setVote_options(jsonToTuPiao.getData().getOptions());
            this.fragment.headerView.bindVoteResult(jsonToTuPiao.getData().getOptions(), jsonToTuPiao.getData().getVote());
            this.fragment.loadingDialog.showSuccess("投票成功");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        this.fragment.loadingDialog.showFailure("网络异常");
    }
}
