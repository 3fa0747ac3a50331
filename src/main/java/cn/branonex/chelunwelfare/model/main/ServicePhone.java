/*
 * Holds one contact phone entry read from JSON: id, phone, name and a global flag.
 */
package cn.branonex.chelunwelfare.model.main;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePhone {
    private long id;
    private String contactPhone;
    private String contactName;
    private boolean global;

    public ServicePhone(JSONObject json) throws JSONException {
        id = json.optLong("id");
        contactPhone = json.optString("contactPhone");
        contactName = json.optString("contactName");
        // optBoolean gives false when "global" is missing.
        global = json.optBoolean("global");
    }

    public long getId() {
        return id;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactName() {
        return contactName;
    }

    public boolean isGlobal() {
        return global;
    }
}
