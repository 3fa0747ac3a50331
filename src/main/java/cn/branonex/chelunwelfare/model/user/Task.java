package cn.branonex.chelunwelfare.model.user;

import org.json.JSONException;
import org.json.JSONObject;

public class Task {

    private String code;//taskCode
    private String name;//taskName
    private boolean canReceive;//finish
    private boolean hasTaken;//hasTaken
    private int amount;//amount

    /**
     * Every field is read with an opt method, so a missing key yields "" for the strings, false
     * for the flags and 0 for amount. Note that canReceive is read from "finish".
     */
    public Task(JSONObject jsonObject) throws JSONException {
        code = jsonObject.optString("taskCode");
        name = jsonObject.optString("taskName");
        canReceive = jsonObject.optBoolean("finish");
        hasTaken = jsonObject.optBoolean("hasTaken");
        amount = jsonObject.optInt("amount");
    }


    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isCanReceive() {
        return canReceive;
    }

    public boolean isHasTaken() {
        return hasTaken;
    }

    public int getAmount() {
        return amount;
    }
}
