/*
 * Reads data.content from a JSON reply. That field holds a second JSON document stored as a
 * string, which is parsed to read its text and url fields.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.text.TextUtils;

import app.common.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ContentParseCallback extends JsonCallback {

    final ForumTopicFragment fragment;

    ContentParseCallback(ForumTopicFragment forumTopicFragment, Context context, String tip, int successCode) {
        super(context, tip, successCode);
        this.fragment = forumTopicFragment;
    }

    @Override
    protected void onSuccess(Context context, JSONObject result) throws JSONException {
        JSONObject data = result.getJSONObject("data");
        String content = data.optString("content");
        if (!TextUtils.isEmpty(content)) {
            // Malformed content makes the JSONObject constructor throw JSONException out of
            // onSuccess.
            JSONObject contentJson = new JSONObject(content);
            // getString throws when the nested object has no text field. The value itself is not
            // kept.
            contentJson.getString("text");

            String fromUrl = contentJson.optString("url");

            if (TextUtils.isEmpty(fromUrl)) {
            }
        }
    }
}
