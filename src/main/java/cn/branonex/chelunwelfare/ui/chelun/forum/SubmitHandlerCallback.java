/*
 * Runs ServiceSubmitTopic's upload queue as messages on the service handler. Message 1 takes the
 * first draft in state 1, sets it to state 2 and sends message 4; when no such draft is left it
 * clears the busy and running flags, broadcasts the upload result and stops the service. Message 4
 * uploads the draft's next pending image, else its voice, else submits the draft, and
 * ImageUploadCallback resumes the chain after an image by sending its prepared message. Message 2
 * broadcasts a question event and message 3 cancels notification 0.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;

class SubmitHandlerCallback implements Handler.Callback {
    final ServiceSubmitTopic service;

    SubmitHandlerCallback(ServiceSubmitTopic service) {
        this.service = service;
    }

    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            this.service.isBusy = true;
            ForumDraftModel model = WelfareApplication.getShareManager().getFirstDraftByState(1);
            if (model != null) {
                this.service.updateNotification(3, 0, null, model.getStype());
                ServiceSubmitTopic.isRunning = true;
                model.setLoading(true);
                // Moving the draft to state 2 before any upload means the next message 1 picks a
                // different draft, so each draft is taken once.
                WelfareApplication.getShareManager().updateDraftState(model.getDid(), 2);
                Message message = new Message();
                message.what = 4;
                message.obj = model;
                // Sent through the handler instead of called, so the upload step runs on a later
                // turn of the message loop.
                this.service.handler.sendMessage(message);
            } else {
                this.service.isBusy = false;
                ServiceSubmitTopic.isRunning = false;
                this.service.broadcastManager.sendBroadcast(new Intent("receiver_upload_result"));
                this.service.stopSelf();
            }
        } else if (msg.what == 2) {
            this.service.broadcastManager.sendBroadcast(new Intent("receiver_type_question"));
        } else if (msg.what == 3) {
            this.service.notificationManager.cancel(0);
        } else if (msg.what == 4) {
            ForumDraftModel draftModel = (ForumDraftModel) msg.obj;
            ForumDraftModel.Image image = WelfareApplication.getShareManager().getPendingImage(draftModel.getDid());
            if (image != null) {
                this.service.uploadImage(draftModel, image);
            } else if (draftModel.getVoicePath() == null || draftModel.getVoiceSec() == 0 || (draftModel.getState() & 16) == 16) {
                this.service.dispatchSubmit(WelfareApplication.getShareManager().listSuccessImagePaths(draftModel.getDid()), draftModel);
            } else {
                this.service.uploadVoice(draftModel, draftModel.getVoiceSec(), draftModel.getVoicePath());
            }
        }
        // Returning true consumes every message, unknown codes included.
        return true;
    }
}
