/*
 * Parses the services banner response into ClickableImage objects and passes the list to
 * ServiceFragment.showAd. It stops early once the fragment has lost its activity.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.model.main.ClickableImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the services top banner and hands the images to the fragment.
 */
class BannerCallback extends WelfareCallback<JSONObject> {
    final ServiceFragment fragment;

    BannerCallback(ServiceFragment fragment, Context context, String tag) {
        super(context, tag);
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        // The response can arrive after the fragment is detached or its activity is gone.
        // Returning here skips both parsing and showAd in that case.
        if (fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }
        // A missing data object makes getJSONObject throw JSONException. A missing bannerImgs
        // array only leaves the list empty, so showAd still runs with zero images.
        JSONObject data = result.getJSONObject("data");
        JSONArray imagesArray = data.optJSONArray("bannerImgs");
        List<ClickableImage> images = new ArrayList<ClickableImage>();
        if (imagesArray != null) {
            for (int i = 0; i < imagesArray.length(); i++) {
                images.add(new ClickableImage(imagesArray.getJSONObject(i)));
            }
        }
        fragment.showAd(images);
    }
}
