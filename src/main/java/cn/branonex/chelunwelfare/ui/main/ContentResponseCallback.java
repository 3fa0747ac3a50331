/*
 * Reads a response whose data.content field is itself JSON text. It decodes that text into an
 * object with a required text field and an optional url field.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.JsonCallback;

class ContentResponseCallback extends JsonCallback
{
    final WelfareFragment fragment;

    ContentResponseCallback(WelfareFragment fragment, Context context, String tag, int errorToast)
    {
        super(context, tag, errorToast);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Context context, JSONObject jroot) throws JSONException
    {
        JSONObject jdata = jroot.getJSONObject("data");
        String content = jdata.optString("content");
        // An empty or missing content field skips the inner parse entirely.
        if (!TextUtils.isEmpty(content))
        {
            // A second parse is needed because content is a string; malformed content or a missing
            // text field throws JSONException out of onSuccess.
            JSONObject jcontent = new JSONObject(content);
            String text = jcontent.getString("text");
            String url = jcontent.optString("url");
            if (!TextUtils.isEmpty(url))
            {

            }
        }
    }
}
