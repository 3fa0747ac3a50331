/*
 * Appends the banner images from an ad response to the fragment's bannerList. It pairs with the
 * channel callback through the shared loaded flags, so refreshBanners runs only once both requests
 * have reported back. An error marks the images as loaded without adding anything.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import cn.branonex.chelunwelfare.model.main.ClickableImage;

import app.common.WelfareCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdImageCallback extends WelfareCallback<JSONObject> {
    final WelfareFragment fragment;

    AdImageCallback(WelfareFragment fragment, Context context, String cancelTag) {
        super(context, cancelTag);
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject jsonResult) throws JSONException {
        // Marked before the detachment check, so a response that reaches a detached fragment still
        // counts as finished but adds nothing and triggers no refresh.
        fragment.adImagesLoaded = true;

        if (fragment.isDetached() || fragment.getActivity() == null)
            return;

        JSONObject data = jsonResult.getJSONObject("data");
        JSONArray bannerImgs = data.optJSONArray("bannerImgs");
        // A missing bannerImgs array adds nothing. Each entry is parsed by the JSON constructor
        // and appended, so earlier list items stay in place.
        if (bannerImgs != null)
            for (int i = 0; i < bannerImgs.length(); i++) {
                JSONObject imageJson = bannerImgs.getJSONObject(i);
                ClickableImage clickableImage = new ClickableImage(imageJson);
                fragment.bannerList.add(clickableImage);
            }

        if (fragment.adChannelLoaded)
            fragment.refreshBanners();
    }

    @Override
    protected void handleError(Context context, int errorCode, String errorMsg, JSONObject object) throws JSONException {
        fragment.adImagesLoaded = true;
        if (fragment.adChannelLoaded)
            fragment.refreshBanners();
    }
}
