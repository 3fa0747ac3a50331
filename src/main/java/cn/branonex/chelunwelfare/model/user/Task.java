/*
 * Holds one task entry read from a JSON object: its code, its name, whether it is finished and so
 * can be received, whether it was already taken, and an amount. The constructor sets every field
 * once, and the getters only read them.
 */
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
     * Each field uses an opt lookup, so a missing key gives an empty string, false or 0 instead of
     * throwing.
     */
    public Task(JSONObject json) throws JSONException {
        code = json.optString("taskCode");
        name = json.optString("taskName");
        canReceive = json.optBoolean("finish");
        hasTaken = json.optBoolean("hasTaken");
        amount = json.optInt("amount");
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
