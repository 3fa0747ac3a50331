package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonToUpLoadVoice;

import http.JsonResponseCallback;

import org.apache.http.Header;

/**
 * Passes the uploaded voice file's URL on according to the screen's reqType.
 */
class UploadVoiceResponseHandler extends JsonResponseCallback<JsonToUpLoadVoice> {
    final ForumSendTopicActivity activity;

    UploadVoiceResponseHandler(ForumSendTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(JsonToUpLoadVoice result) {
        // Success here is code 0, unlike code 1 in the topic handlers.
        if (result.getCode() == 0){//上传成功
            String videoUrl = result.getData().getFile();
            // A reqType other than 3 or 7 drops the URL without any message.
            if (activity.reqType == 3){
                activity.submitTopicEdit(videoUrl);
            }else if (activity.reqType == 7){
                activity.onTagChanged(videoUrl);
            }
        }else {//上传失败
            activity.dialog.showFailDelayed(result.getMsg(), false);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        activity.dialog.dismiss();
    }
}
