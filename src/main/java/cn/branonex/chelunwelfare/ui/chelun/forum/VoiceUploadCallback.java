/*
 * Handles the result of a draft's voice upload. On code 0 it records the returned file path and
 * marks the voice as uploaded, both in memory and in storage. It then hands the draft and its
 * uploaded image paths back to the service to continue submitting. Otherwise it releases the busy
 * flag and updates the notification.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;
import cn.branonex.chelunwelfare.model.chelun.JsonToUpLoadVoice;

import java.util.ArrayList;

import org.apache.http.Header;

class VoiceUploadCallback extends http.JsonResponseCallback<JsonToUpLoadVoice> {
    final ServiceSubmitTopic service;
    final ForumDraftModel draft;

    VoiceUploadCallback(ServiceSubmitTopic serviceSubmitTopic, ForumDraftModel forumDraftModel) {
        super();
        service = serviceSubmitTopic;
        draft = forumDraftModel;
    }

    @Override
    public void onSuccess(JsonToUpLoadVoice jsonToUpLoadVoice) {
        // Success here is code 0, unlike the topic and reply callbacks, which test for 1.
        if (jsonToUpLoadVoice.getCode() == 0) {
            String voicePath = jsonToUpLoadVoice.getData().getFile();
            draft.setVoicePath(voicePath);
            // 0x10 flags the voice as uploaded
            this.draft.setState(0x10 | this.draft.getState());
            WelfareApplication.getShareManager()
                    .updateDraftStateAndTemp(draft.getDid(), 0x10 | draft.getState(), voicePath);
            ArrayList<String> list = WelfareApplication.getShareManager()
                    .listSuccessImagePaths(draft.getDid());
            // The busy flag stays set on this path because submission continues.
            service.dispatchSubmit(list, draft);
        } else {
            service.isBusy = false;
            service.updateNotification(
                4, draft.getDid(), jsonToUpLoadVoice.getMsg(), draft.getStype());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        service.isBusy = false;
        service.updateNotification(
            2, draft.getDid(), "网络不给力", draft.getStype());
    }

    @Override
    public void onFinish() {
        // The busy flag is not changed here; only the error paths clear it.
        super.onFinish();
    }
}
