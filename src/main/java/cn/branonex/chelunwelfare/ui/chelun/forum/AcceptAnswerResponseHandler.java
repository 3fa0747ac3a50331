/*
 * Handles the server reply to accepting a reply as the topic's answer. On result code 1 the topic
 * and fragment.selectedReply both get good_answer 1, and that reply moves to the head of the
 * adapter's item list. The updated topic is then handed to the adapter and the list redraws. Other
 * codes show the server's message, and a transport failure shows the network error.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import java.util.List;

import org.apache.http.Header;

import http.JsonResponseCallback;

class AcceptAnswerResponseHandler extends JsonResponseCallback<JsonBaseResult> {

    final ForumTopicFragment fragment;

    AcceptAnswerResponseHandler(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.loadingDialog.showLoading("努力加载中...");
    }

    @Override
    public void onSuccess(JsonBaseResult baseResult) {
        switch (baseResult.getCode()) {
            case 1: {
                // 标记已经采纳
                ForumTopicModel topic = fragment.data.getTopic();
                topic.setGood_answer(1);

                // 获得回复列表的集合
                List replyData = fragment.adapter.getItems();
                // selectedReply is read when the response arrives, so it must still refer to the
                // accepted reply by then.
                fragment.selectedReply.setGood_answer(1);

                // 把被采纳的回复移到列表最前面
                if (replyData.size() > 1) {
                    replyData.remove(fragment.selectedReply);
                    replyData.add(0, fragment.selectedReply);
                }

                fragment.adapter.setTopic(topic);
                fragment.adapter.notifyDataSetChanged();

                fragment.loadingDialog.showSuccess("采纳成功");
                break;
            }
            default: {
                fragment.loadingDialog.showFailure(baseResult.getMsg());
                break;
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        fragment.loadingDialog.showNetworkError();
    }
}
