/*
 * Turns a successful JSON response into banner images for MainActivity.showAds. Only
 * data.bannerImgs is read, and each array entry becomes one ClickableImage, kept in server order.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.content.Context;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.model.main.ClickableImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerLoader extends WelfareCallback<JSONObject> {
    final MainActivity activity;

    BannerLoader(MainActivity activity, Context context, String baseUrl) {
        super(context, baseUrl);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // A missing "data" object throws JSONException out of handleSuccess. A missing bannerImgs
        // array comes back as null and leaves the banners untouched.
        JSONArray bannerImgs = response.getJSONObject("data").optJSONArray("bannerImgs");
        if (null != bannerImgs) {
            List<ClickableImage> images = new ArrayList<ClickableImage>(bannerImgs.length());
            for (int i = 0; i < bannerImgs.length(); i++) {
                JSONObject item = bannerImgs.getJSONObject(i);
                ClickableImage image = new ClickableImage(item);
                images.add(image);
            }
            activity.showAds(images);
        }
    }
}
