/*
 * Handles one reply in a chain of image uploads run by ForumSendTopicActivity. On code 0 it stores
 * the returned "temp" value in the activity's uploadedUrls, raises uploadIndex and calls
 * submitNext to continue. Any other code shows the message and sends nothing further. onFinish is
 * overridden empty.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonToSubmitImg;

import java.util.ArrayList;
import java.util.Map;

import http.JsonResponseCallback;

import org.apache.http.Header;

class UploadImageResponseHandler extends JsonResponseCallback<JsonToSubmitImg> {
    final ForumSendTopicActivity activity;

    UploadImageResponseHandler(ForumSendTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(JsonToSubmitImg result) {
        // Success here is code 0, not the code 1 the other forum handlers check for.
        if (result.getCode() == 0) {
            Map<String, String> data = result.getData();
            if (data != null && data.size() != 0) {
                // The list is created on the first upload that returns data.
                if (activity.uploadedUrls == null) {
                    activity.uploadedUrls = new ArrayList<>();
                }
                // Only the "temp" entry is kept; when that key is absent, null is added.
                String temp = data.get("temp");
                activity.uploadedUrls.add(temp);
            }
            // Counts every successful reply, even one without data, so submitNext can
            // reach the total; failed replies are not counted.
            activity.uploadIndex++;
            activity.submitNext();
        } else {
            activity.dialog.showFailDelayed(result.getMsg(), false);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // A transport failure only closes the dialog and does not call submitNext, so the chain
        // stops here.
        activity.dialog.dismiss();
    }
}
