/*
 * Turns a response's "data.category2Entries" array into ServiceCategory objects, each with a key,
 * a name and its SupplierEntry list built from that category's "entries".
 */
package cn.branonex.chelunwelfare.model.main;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCategory {
    private String key;
    private String name;

    private List<SupplierEntry> serviceList;

    /**
     * If "entries" is missing, serviceList stays null rather than empty. An empty array gives an
     * empty list. A non-object element makes getJSONObject throw JSONException.
     */
    public ServiceCategory(JSONObject shell) throws JSONException {
        this.key = shell.optString("categoryKey");
        this.name = shell.optString("categoryName");

        JSONArray entries = shell.optJSONArray("entries");
        if (entries != null) {
            serviceList = new ArrayList<SupplierEntry>(entries.length());
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                serviceList.add(new SupplierEntry(entry));
            }
        }
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<SupplierEntry> getServiceList() {
        return serviceList;
    }

    /**
     * Throws JSONException when "data" is missing or not an object. Returns null when
     * "category2Entries" is absent. Otherwise it returns one ServiceCategory per element, in array
     * order.
     */
    public static List<ServiceCategory> parse(JSONObject data) throws JSONException {
        List<ServiceCategory> result = null;

        JSONObject body = data.getJSONObject("data");
        JSONArray categories = body.optJSONArray("category2Entries");
        if (categories != null) {
            result = new ArrayList<ServiceCategory>(categories.length());

            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                result.add(new ServiceCategory(category));
            }
        }

        return result;
    }
}
