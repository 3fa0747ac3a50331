/*
 * Receives the server reply for one draft image uploaded by ServiceSubmitTopic. On code 0 it
 * stores the returned photo id for the image and sends the prepared message to the service handler
 * so the upload sequence continues. On any other code, or on a network failure, it clears the
 * service's busy flag and posts a failure notification for the draft instead.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.os.Message;

import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;
import cn.branonex.chelunwelfare.model.chelun.JsonToSubmitImg;

import java.util.Map;

import http.JsonResponseCallback;
import org.apache.http.Header;

class ImageUploadCallback extends JsonResponseCallback<JsonToSubmitImg> {
    final ServiceSubmitTopic topic;
    final ForumDraftModel.Image image;
    final Message message;
    final ForumDraftModel model;

    ImageUploadCallback(ServiceSubmitTopic service, ForumDraftModel.Image image, Message message, ForumDraftModel forumDraftModel) {
        this.topic = service;
        this.image = image;
        this.message = message;
        this.model = forumDraftModel;
    }

    @Override
    public void onSuccess(JsonToSubmitImg data) {
        if (data.getCode() == 0) {
            Map<String, String> imgData = data.getData();
            // The photo id comes from the "temp" key; a null or empty map skips storing it but
            // still lets the sequence continue.
            if (!(imgData == null || imgData.size() == 0)) {
                String photoId = imgData.get("temp");
                WelfareApplication.getShareManager().updateImageSuccess(this.image.getImageId().intValue(), photoId, 1);
            }
            // The message is built by the caller, so what runs next is decided there, not here.
            this.topic.handler.sendMessage(this.message);
            return;
        }
        // Clearing isBusy before notifying lets the service accept work again; kind 4 carries the
        // server's message, while onFailure uses kind 2 with fixed text.
        this.topic.isBusy = false;
        this.topic.updateNotification(4, this.model.getDid(), data.getMsg(), this.model.getStype());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        this.topic.isBusy = false;
        this.topic.updateNotification(2, this.model.getDid(), "网络不给力", this.model.getStype());
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
