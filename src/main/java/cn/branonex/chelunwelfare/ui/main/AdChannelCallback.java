/*
 * Fills the fragment's top and bottom banner slots from two keyed channel entries in an ad
 * response, then refreshes the banners only if the separate image request has already reported
 * back. This callback and the image callback share the fragment's adChannelLoaded and
 * adImagesLoaded flags, so whichever of them sees both flags set calls refreshBanners. An error
 * response counts as loaded too.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.text.TextUtils;

import cn.branonex.chelunwelfare.model.main.ClickableImage;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AdChannelCallback extends WelfareCallback<JSONObject> {
    final WelfareFragment fragment;

    AdChannelCallback(WelfareFragment fragment, Context context, String cancelTag) {
        super(context, cancelTag);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Set before parsing, so the request counts as finished even when the response holds no
        // usable channel.
        fragment.adChannelLoaded = true;
        JSONObject data = response.optJSONObject("data");
        JSONObject channel;
        String image, link;
        channel = data.optJSONObject("962");
        // A channel becomes a banner only when both imgURL and redirectURL are non-empty;
        // optString gives an empty string for missing keys, so an absent or incomplete entry
        // leaves topBanner as it was.
        if (channel != null) {
            image = channel.optString("imgURL");
            link = channel.optString("redirectURL");
            if (!TextUtils.isEmpty(image) && !TextUtils.isEmpty(link)) {
                fragment.topBanner = new ClickableImage(image, link);
                fragment.topBanner.setOpenURL(channel.optString("openUrl"));
                fragment.topBanner.setShowUrl(channel.optString("showUrl"));
            }
        }

        // Same rules as the top slot, applied to the other key and written to bottomBanner.
        channel = data.optJSONObject("963");
        if (channel != null) {
            image = channel.optString("imgURL");
            link = channel.optString("redirectURL");
            if (!TextUtils.isEmpty(image) && !TextUtils.isEmpty(link)) {
                fragment.bottomBanner = new ClickableImage(image, link);
                fragment.bottomBanner.setOpenURL(channel.optString("openUrl"));
                fragment.bottomBanner.setShowUrl(channel.optString("showUrl"));
            }
        }

        if (fragment.adImagesLoaded)
            fragment.refreshBanners();
    }

    @Override
    protected void handleError(Context context, int errorCode, String errorMsg, JSONObject object) throws JSONException {
        // A failed channel request still marks itself loaded, so the image request's banners are
        // not held back by it.
        fragment.adChannelLoaded = true;
        if (fragment.adImagesLoaded)
            fragment.refreshBanners();
    }
}
