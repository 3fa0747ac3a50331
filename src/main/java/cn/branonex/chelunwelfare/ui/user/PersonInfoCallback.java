/*
 * Fills the person center from the user-info response. Most fields come from data.base_info and go
 * straight into the activity's views, while the wallpaper array under data feeds the photo grid.
 * It also sets the follower count and follow states that the follow and unfollow callbacks later
 * change, then redraws the follow button.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.branonex.chelunwelfare.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import app.common.CommonUtils;
import app.common.TextFormatUtils;
import app.common.TextUtil;
import app.common.WelfareCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonInfoCallback extends WelfareCallback<JSONObject> {

    final PersonCenterActivity activity;

    PersonInfoCallback(PersonCenterActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        // Returns null when base_info is missing, and the next line would then throw, so the
        // response must include it.
        JSONObject info = data.optJSONObject("base_info");

        String nickname = info.optString("nick");
        activity.initTitleBar(nickname);

        String wallpaperUrl = info.optString("wallpaper");
        if (!TextUtils.isEmpty(wallpaperUrl)) {
            ImageLoader.getInstance().displayImage(wallpaperUrl, activity.wallpaperView,
                    CommonUtils.getPlainImageOptions());
        }

        // sex arrives as a string: 0 gives the female icon and pink background, any other number
        // gives the male ones, and a non-numeric value throws NumberFormatException.
        int sexCode = Integer.parseInt(info.optString("sex", "0"));
        int sexResId = sexCode == 0 ? R.drawable.icon_person_female : R.drawable.icon_person_male;
        activity.sexView.setCompoundDrawablesWithIntrinsicBounds(
                activity.getResources().getDrawable(sexResId), null, null, null);
        activity.sexView.setBackgroundResource(sexCode == 0
                ? R.drawable.bg_pink_rounded : R.drawable.bg_blue_rounded);

        int age = TextFormatUtils.parseAge(info.optString("birthday"));
        activity.sexView.setText(age == 0 ? "" : String.valueOf(age));

        // The distance view is hidden on the user's own profile.
        activity.distanceView.setVisibility(activity.isSelf ? View.GONE : View.VISIBLE);

        String followerTotal = info.optString("follower_total", "0");
        // The follower count must be an integer string; it becomes the counter the follow
        // callbacks adjust.
        activity.extraState = Integer.parseInt(followerTotal);
        activity.fansView.setText(followerTotal);

        String followingTotal = info.optString("following_total", "0");
        activity.attentionView.setText(followingTotal);

        int level = info.optInt("level", 0);
        activity.levelView.setText(String.valueOf(level));

        String gold = info.optString("gold", "0");
        activity.clbView.setText(gold);

        // Coordinates default to 0, and a 0 latitude or longitude counts as unknown, so no
        // distance is written and the view keeps its previous text.
        double lat = Double.parseDouble(info.optString("lat", "0"));
        double lng = Double.parseDouble(info.optString("lng", "0"));
        if (activity.location != null && lat != 0 && lng != 0) {
            LatLng myLatLng = new LatLng(activity.location.getLatitude(),
                    activity.location.getLongitude());
            LatLng userLatLng = new LatLng(lat, lng);
            double distance = DistanceUtil.getDistance(userLatLng, myLatLng);
            // DistanceUtil gives metres, divided here to kilometres: 2350 metres becomes 2.35
            // before formatting.
            activity.distanceView.setText("距离你" + TextUtil.formatMoney(distance / 1000) + "km");
        }

        activity.carTypeView.setText(info.optString("car_name", ""));
        activity.areaView.setText(info.optString("city_name", ""));

        String carLogoUrl = info.optString("small_logo", "");
        if (TextUtils.isEmpty(carLogoUrl)) {
            activity.carLogoView.setVisibility(View.GONE);
        } else {
            activity.carLogoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(carLogoUrl, activity.carLogoView,
                    CommonUtils.getPlainImageOptions());
        }

        if (info.optInt("auth", 0) == 0) {
            activity.certifyView.setText("未认证");
            activity.vIconView.setImageResource(R.drawable.icon_v_disable);
        } else {
            String carLicense = info.optString("carno", "");
            activity.certifyView.setText(carLicense);
            activity.vIconView.setImageResource(R.drawable.icon_v_enable);
        }

        // -1 is passed to formatDrivingAge when driving_years is absent.
        int drivingAge = info.optInt("driving_years", -1);
        activity.drivingAgeView.setText(activity.formatDrivingAge(drivingAge));

        String sign = info.optString("sign");
        activity.signatureView.setText(sign);

        JSONArray wallpapers = data.optJSONArray("wallpaper");
        if (wallpapers != null) {

            // Four images per row gives the row count as the ceiling of length / 4: 1 to 4 images
            // give 1 row and 5 give 2. An empty array gives (0 − 1) / 4 + 1 = 1, because integer
            // division rounds toward zero.
            activity.gridLayout.setvSum((wallpapers.length() - 1) / 4 + 1);
            // Earlier images are removed, so a repeated load does not stack duplicates.
            activity.gridLayout.removeAllViews();
            for (int i = 0; i < wallpapers.length(); ++i) {
                RoundedImageView imageView = new RoundedImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setCornerRadius(20);
                ImageLoader.getInstance().displayImage(wallpapers.optString(i),
                        imageView, CommonUtils.getPlainImageOptions());
                activity.gridLayout.addView(imageView);
            }
        }

        // Both states default to 0 when absent; refreshAttentionButton reads them.
        activity.attentionState = info.optInt("is_following");
        activity.mutualState = info.optInt("is_follower");
        activity.refreshAttentionButton();
    }
}
