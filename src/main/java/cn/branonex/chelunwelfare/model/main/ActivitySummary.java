/*
 * Holds an activity summary (id, H5 page URL, banner image, title) read once from a JSON object by
 * the constructor and exposed through read-only getters.
 */
package cn.branonex.chelunwelfare.model.main;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySummary {

    private int id;
    private String h5Url;
    private String bannerImg;
    private String title;

    /**
     * The opt* readers fill in defaults for absent keys instead of throwing, so a partial object
     * still builds.
     */
    public ActivitySummary(JSONObject json) throws JSONException {
        id = json.optInt("id");
        h5Url = json.optString("h5Url");
        bannerImg = json.optString("bannerImg");
        title = json.optString("title");
    }

    public int getId() {
        return id;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getTitle() {
        return title;
    }
}
