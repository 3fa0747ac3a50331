/*
 * Handles the server's answer to a new topic draft. Code 1 broadcasts the topic and its extra user
 * info, saves a bar tip for the topic's forum, deletes the draft and updates the notification.
 * Other codes and network failures update the notification with a message. onFinish clears the
 * service's busy flag.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;

import app.store.BarInfoPrefs;
import app.util.RewardNotifier;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;
import cn.branonex.chelunwelfare.model.chelun.JsonToTopics;

import org.apache.http.Header;

class TopicSubmitCallback extends http.JsonResponseCallback<JsonToTopics> {
    final ServiceSubmitTopic service;
    final ForumDraftModel draft;

    TopicSubmitCallback(ServiceSubmitTopic serviceSubmitTopic, ForumDraftModel forumDraftModel) {
        super();
        service = serviceSubmitTopic;
        draft = forumDraftModel;
    }

    @Override
    public void onSuccess(JsonToTopics entity) {
        draft.setLoading(false);
        // Success here is code 1.
        if (entity.getCode() == 1) {
            RewardNotifier.getInstance(service.getBaseContext())
                .applyExtraInfo(entity.getData().getEx_info());
            Intent intent = new Intent("action_send_topic_end");
            intent.putExtra("topics_model", entity.getData().getTopic());
            // The extra user comes from the same ex_info that was given to the reward notifier.
            intent.putExtra("topics_extral_model", entity.getData().getEx_info().getUser());
            service.broadcastManager.sendBroadcast(intent);
            if (entity.getData() != null) {
                if (entity.getData().getTopic() != null) {
                    // Stores the new topic's fid and tid through BarInfoPrefs.
                    BarInfoPrefs.saveBarTip(
                        service.getBaseContext(), 
                        entity.getData().getTopic().getFid(),
                        entity.getData().getTopic().getTid());
                }
            }
            WelfareApplication.getShareManager().delete(this.draft.getDid());
            // The draft is deleted before the notification reports success.
            service.updateNotification(
                1, this.draft.getDid(), null, this.draft.getStype());
        } else {
            service.updateNotification(
                4, this.draft.getDid(), entity.getMsg(), this.draft.getStype());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // A network failure only changes the notification, which gets a fixed message.
        service.updateNotification(
            2, this.draft.getDid(), "网络不给力", this.draft.getStype());
    }

    @Override
    public void onFinish() {
        // The busy flag is released here, not in onSuccess or onFailure.
        service.isBusy = false;
    }
}
