/*
 * Groups the activity trailers for one day of the plan. The constructor reads the day's title,
 * weekday, name and promotion, then keeps only those entries of a shared list whose dayIndex
 * matches. getActTitle prefixes a weekday label, and isExpanded is view state, not read from JSON.
 */
package cn.branonex.chelunwelfare.model.main;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按周显示的活动
 * 
 */
public class ActivityPlanDaysTrailer {

    protected List<ActivityTrailer> list;
    /**
     * The constructor always overwrites this initial 1. optInt gives 0 when the key is absent, and
     * getActTitle labels 0 as Sunday, the same as 1.
     */
    protected int dayOfWeek = 1;
    protected String actTitle;
    protected String name;
    protected String promotion;
    protected boolean isExpanded = false;

    public ActivityPlanDaysTrailer(int dayIndex, JSONObject json, JSONArray jsonList) throws JSONException {

        actTitle = json.optString("actTitle");
        dayOfWeek = json.optInt("dayOfWeek");
        name = json.optString("name");
        promotion = json.optString("promotion");
        list = new ArrayList<ActivityTrailer>();
        // Scans the whole list for each day, so each day builds its own subset. An element that is
        // not a JSON object makes getJSONObject throw JSONException.
        for (int i = 0; i < jsonList.length(); i++) {
            JSONObject newJo = jsonList.getJSONObject(i);
            if (dayIndex == newJo.optInt("dayIndex")) {

                list.add(new ActivityTrailer(newJo));
            }
        }

    }

    public String getActTitle() {
        String h = "";
        // Weekday numbering runs from 1 for Sunday through 7 for Saturday. For example, dayOfWeek
        // 3 with actTitle "Sale" returns "周二 \tSale".
        switch (dayOfWeek) {
        case 2:
            h = "周一 ";
            break;
        case 3:
            h = "周二 ";
            break;
        case 4:
            h = "周三 ";
            break;
        case 5:
            h = "周四 ";
            break;
        case 6:
            h = "周五 ";
            break;
        case 7:
            h = "周六 ";
            break;
        case 1:
        default:
            h = "周日 ";
            break;

        }
        return h + "\t" + actTitle;
    }

    public String getName() {
        return name;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public List<ActivityTrailer> getList() {
        return list;
    }

    /** 数据适配器用来判断是否展开 */
    public boolean isExpanded() {
        return isExpanded;
    }

    /** 数据适配器用来判断是否展开 */
    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }
    public String getPromotion() {
        return promotion;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setList(List<ActivityTrailer> list) {
        this.list = list;
    }

    
}
