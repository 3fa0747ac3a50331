/*
 * Handles the server's answer to a submitted reply draft. On success it broadcasts the new post,
 * its users, the topic and the quoted post, deletes the draft and updates the notification. On an
 * error code or a network failure it only updates the notification. The service's busy flag is
 * released in onFinish.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.os.Bundle;

import app.util.RewardNotifier;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;
import cn.branonex.chelunwelfare.model.chelun.JsonReplyResult;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

import java.util.Map;

import org.apache.http.Header;

class ReplySubmitCallback extends http.JsonResponseCallback<JsonReplyResult> {
    final ServiceSubmitTopic service;
    final ForumDraftModel draft;

    ReplySubmitCallback(ServiceSubmitTopic serviceSubmitTopic, ForumDraftModel forumDraftModel) {
        super();
        service = serviceSubmitTopic;
        draft = forumDraftModel;
    }

    @Override
    public void onSuccess(JsonReplyResult entity) {
        // The draft stops loading whatever the code is.
        draft.setLoading(false);
        // A code of 1 with null data clears loading and does nothing else.
        if (entity.getCode() == 1) {
            if (entity.getData() != null) {
                RewardNotifier.getInstance(service.getBaseContext())
                    .applyExtraInfo(entity.getData().getEx_info());
                String action = "action_send_reply_end";
                Intent intent = new Intent(action);
                // Expects at least one post and takes the first one as the reply just sent.
                ReplyToMeModel replyToMeModel = entity.getData().getPost().get(0);
                intent.putExtra("topics_model", replyToMeModel);

                Bundle userBundle = new Bundle();
                Map<String, UserInfo> map = entity.getData().getUser();
                // The user bundle is attached only when the map has entries, keyed by uid, so
                // receivers may find this extra missing.
                if (map != null && map.size() != 0) {
                    for (String uid : map.keySet()) {
                        userBundle.putParcelable(uid, map.get(uid));
                    }
                    intent.putExtra("reply_user_model", userBundle);
                }

                intent.putExtra("reply_topic_model", entity.getData().getTopic());

                Map<String, ReplyToMeModel> quoteMap = entity.getData().getQuote();
                if (quoteMap != null) {
                    // The quote is looked up by the post's quote pid; a missing key puts a null
                    // extra.
                    ReplyToMeModel quoteModel = quoteMap.get(replyToMeModel.getQuote_pid());
                    intent.putExtra("reply_quote_model", quoteModel);
                }

                service.broadcastManager.sendBroadcast(intent);
                // The draft is deleted only after the broadcast goes out.
                WelfareApplication.getShareManager().delete(draft.getDid());
                service.updateNotification(
                    1, draft.getDid(), null, draft.getStype());
            }
        } else {
            // Any other code passes the server's message to the notification.
            service.updateNotification(
                4, draft.getDid(), entity.getMsg(), draft.getStype());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        draft.setLoading(false);
        // A network failure shows a fixed message in place of a server one.
        service.updateNotification(
            2, draft.getDid(), "网络不给力", draft.getStype());
    }

    @Override
    public void onFinish() {
        // Neither callback above touches the busy flag; it is cleared here.
        service.isBusy = false;
    }
}
