/*
 * Loads the forum's banner images and hands them to ForumTopicFragment.showBanners. Each element
 * of data.bannerImgs becomes one ClickableImage, and an empty array becomes a single placeholder
 * entry. Error handling is left to WelfareCallback.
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

class BannerLoadCallback extends WelfareCallback<JSONObject> {

    final ForumTopicFragment fragment;

    BannerLoadCallback(ForumTopicFragment forumTopicFragment, Context context, String tip) {
        super(context, tip);
        this.fragment = forumTopicFragment;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        // The reply can arrive after the fragment has lost its activity, and returning here avoids
        // building banner pages with no context.
        if (fragment.isDetached() || fragment.getActivity() == null){
            return;
        }

        // getJSONObject throws JSONException when data is missing, while a missing bannerImgs only
        // leaves the current banners unchanged.
        JSONObject resultData = result.getJSONObject("data");
        JSONArray imagesArray = resultData.optJSONArray("bannerImgs");
        if (imagesArray != null) {
            List<ClickableImage> bannerImages = new ArrayList<ClickableImage>(imagesArray.length());
            for (int index = 0; index < imagesArray.length(); index++) {
                JSONObject item = imagesArray.getJSONObject(index);
                bannerImages.add(new ClickableImage(item));
            }
            // Keeps the pager from being empty: an empty array gives one entry built from two
            // nulls.
            if (bannerImages.isEmpty()) {
                bannerImages.add(new ClickableImage(null, null));
            }

            fragment.showBanners(bannerImages);
        }
    }

    @Override
    protected void handleError(Context context, int errorCode, String errorTip, JSONObject responseJson) throws JSONException {
        super.handleError(context, errorCode, errorTip, responseJson);
    }
}
