/*
 * Handles the response for the car series detail. When the status is 2, it stores the detail on
 * CarInfoActivity, starts the same-level lookup and fills the header with the cover image, name,
 * country, level and displacement. In onFinish it sets detailLoaded and asks the activity to
 * refresh. CarListCallback does the same with its own flag, so refreshContent can see which of the
 * two requests have ended.
 */
package cn.branonex.dalribex;

import http.JsonResponseCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.branonex.dalribex.model.JsonCarInfoDetail;


class CarDetailCallback extends JsonResponseCallback<JsonCarInfoDetail> {
    final CarInfoActivity activity;

    CarDetailCallback(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonCarInfoDetail carInfoDetail) {
        // Only status 2 is taken as usable data; any other status leaves the header untouched.
        if (carInfoDetail.getStatus() == 2) {
            activity.carDetail = carInfoDetail.getData();
            // This call runs before the null check, so it also runs when the response carries no
            // data.
            activity.loadSameLevelCars();
            if (activity.carDetail != null) {
                String carUrl = "";
                if (activity.carDetail.getCoverPhoto() != null) {
                    // The cover photo URL has a "{0}" placeholder that is filled with "4" here;
                    // with no cover photo an empty URL is passed to the image loader.
                    carUrl = activity.carDetail.getCoverPhoto().replace("{0}", "4");
                }

                activity.setTitle(activity.carDetail.getAliasName());
                ImageLoader.getInstance().displayImage(carUrl, activity.carImageView, activity.displayOptions);
                activity.carNameText.setText(activity.carDetail.getAliasName());
                activity.carCountryText.setText("国别：" + activity.carDetail.getCountry());
                activity.carTypeText.setText("级别：" + activity.carDetail.getLevel());
                activity.carDisplacementText.setText("排量：" + activity.carDetail.getDisplacement());
            }
        }
    }

    @Override
    public void onFinish() {
        // The flag is set before the refresh so refreshContent sees this request as finished.
        activity.detailLoaded = true;
        activity.refreshContent();
    }
}
