/*
 * On a successful config reply, reads variables.login_cover_pic_url from the data object. That
 * image is then loaded into the activity's foreground image view with the shared plain image
 * options.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.CommonUtils;
import app.common.WelfareCallback;

import com.nostra13.universalimageloader.core.ImageLoader;

class CoverPicLoadCallback extends WelfareCallback<JSONObject> {
    final SignInletActivity activity;

    CoverPicLoadCallback(SignInletActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        // optString returns an empty string when the url key is missing, and that empty string
        // goes to the image loader as is.
        String coverPicUrl = data.getJSONObject("data").optJSONObject("variables").optString("login_cover_pic_url");
        ImageLoader.getInstance().displayImage(coverPicUrl, activity.foregroundImage, CommonUtils.getPlainImageOptions());
    }
}
