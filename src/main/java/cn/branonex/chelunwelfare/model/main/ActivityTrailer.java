/*
 * Holds one day's activity trailer parsed from JSON: date, status, dayIndex, a brief description
 * and an optional nested activity definition.
 */
package cn.branonex.chelunwelfare.model.main;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTrailer {

    private long date;
    private int status;
    private int dayIndex;
    private String briefDesc;
    private ActivityDefinition activity;

    /**
     * Leaves every field at its Java default, so activity is null and hasContent returns false.
     */
    public ActivityTrailer(){
		
	}
    public ActivityTrailer(JSONObject json) throws JSONException {

        date = json.optLong("date");
        status = json.optInt("status");
        dayIndex = json.optInt("dayIndex");
        briefDesc = json.optString("briefDesc");

        JSONObject j = json.optJSONObject("activity");
        if (j != null) {
            activity = new ActivityDefinition(j);
        }
    }

    public String getBriefDesc() {
        return briefDesc;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public long getDate() {
        return date;
    }

    public ActivityDefinition getActivity() {
        return activity;
    }

    public int getStatus() {
        return status;
    }

    /**
     * True only when an "activity" object was present in the JSON.
     */
    public boolean hasContent() {
        return activity != null ? true : false;
    }


}
