/*
 * City describes one city entry: its ids and name, request settings, icons, message, payment
 * flags, a string map of parameters, and an optional list of child cities. It can be built from a
 * JSON object, a Parcel or a row of the city table, and it writes back to ContentValues and
 * Parcel. The JSON constructor builds a tree by recursing into "subcities" and giving each child
 * its parent's cid. Top-level cities get the parent id "0". The child list itself is never stored
 * in a row or a Parcel; only parentcid and a hassubcities flag are, so the tree has to be rebuilt
 * from those columns.
 */
package cn.branonex.chelunwelfare.model.violation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class City implements Parcelable {

    public static final String TABLE_NAME = "city";
    /**
     * Column names for the city table. The JSON constructor uses the same strings as its keys,
     * except hassubcities and parentcid, which are not read from JSON.
     */
    public static final String FILED_CID = "cid";
    public static final String FILED_NAME = "name";
    public static final String FILED_APIKEY = "apikey";
    public static final String FILED_NEEDCAP = "needcap";
    public static final String FILED_REQUESTDATA = "requestdata";
    public static final String FILED_PUSHENABLE = "pushenable";
    public static final String FILED_ICONIPHONE = "iconiphone";
    public static final String FILED_ICONANDROID = "iconandroid";
    public static final String FILED_MSG = "msg";
    public static final String FILED_SUPC = "supc";
    public static final String FILED_PAYMENTSUPPORT = "paymentsupport";
    public static final String FILED_PAYMENTAVAILABLE = "paymentavailable";
    public static final String FILED_PARAMS = "params";
    public static final String FILED_SUBCITIES = "subcities";
    public static final String FILED_HASSUBCITIES = "hassubcities";
    public static final String FILED_PARENTCID = "parentcid";
    /**
     * Parcelable factory used to rebuild a City from a Parcel.
     */
    public static final Creator<City> CREATOR = new CityCreator();
    private String cid;
    private String name;
    private String apiKey;
    private String needCap;
    private String requestData;
    private String pushEnable;
    private String iconIphone;
    private String iconAndroid;
    private String message;
    private String supc;
    private String paymentSupport;
    private String paymentAvailable;
    /**
     * Starts as an empty map so the JSON constructor can put entries straight into it.
     */
    private Map<String, String> params = new HashMap<>();
    private List<City> subCities;
    private boolean hasSubCities = false;
    /**
     * "0" marks a top-level city, matching the value City(JSONObject) passes.
     */
    private String parentCid = "0";

    public City() {

    }

    /**
     * Reads fields in the order writeToParcel writes them. subCities is not part of the Parcel, so
     * it stays null here, and only the flag survives.
     */
    public City(Parcel in) {
        cid = in.readString();
        name = in.readString();
        apiKey = in.readString();
        needCap = in.readString();
        requestData = in.readString();
        pushEnable = in.readString();
        iconIphone = in.readString();
        iconAndroid = in.readString();
        message = in.readString();
        supc = in.readString();
        paymentSupport = in.readString();
        paymentAvailable = in.readString();
        params = in.readHashMap(HashMap.class.getClassLoader());
        hasSubCities = in.readInt() != 0;
        parentCid = in.readString();
    }

    /**
     * A top-level JSON entry gets parent id "0".
     */
    public City(JSONObject json) throws JSONException {
        this("0", json);
    }

    /**
     * Each getString and getJSONObject call throws JSONException when its key is missing, so a
     * partial entry fails the whole parse. Only "subcities" is optional.
     */
    public City(String parentCid, JSONObject json) throws JSONException {
        this.parentCid = parentCid;
        cid = json.getString("cid");
        name = json.getString("name");
        apiKey = json.getString("apikey");
        needCap = json.getString("needcap");
        requestData = json.getString("requestdata");
        pushEnable = json.getString("pushenable");
        iconIphone = json.getString("iconiphone");
        iconAndroid = json.getString("iconandroid");
        message = json.getString("msg");
        supc = json.getString("supc");
        paymentSupport = json.getString("paymentsupport");
        paymentAvailable = json.getString("paymentavailable");
        // Copies every params entry as a string into the map.
        JSONObject ps = json.getJSONObject("params");
        Iterator<String> keys = ps.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, ps.getString(key));
        }
        // With no "subcities" array, subCities stays null; with an empty array, it becomes an
        // empty list.
        JSONArray subArray = json.optJSONArray("subcities");
        if (subArray != null) {
            subCities = new ArrayList<>(subArray.length());
            for (int j = 0; j < subArray.length(); j++) {
                // Each child receives this city's cid as its parent, and the recursion handles
                // deeper levels. For example, cid "10" with one child of cid "11" gives that child
                // parentCid "10".
                City city = new City(cid, subArray.getJSONObject(j));
                subCities.add(city);
            }
        }
    }

    /**
     * Same row-reading pattern as the other models: a null or absent column keeps the field
     * default, such as parentCid "0" or hasSubCities false.
     */
    public City(Cursor cursor) {
        ContentValues values = new ContentValues(cursor.getColumnCount());
        DatabaseUtils.cursorRowToContentValues(cursor, values);

        String s = values.getAsString(FILED_CID);
        if (s != null) {
            cid = s;
        }

        s = values.getAsString(FILED_NAME);
        if (s != null) {
            name = s;
        }

        s = values.getAsString(FILED_APIKEY);
        if (s != null) {
            apiKey = s;
        }

        s = values.getAsString(FILED_NEEDCAP);
        if (s != null) {
            needCap = s;
        }

        s = values.getAsString(FILED_REQUESTDATA);
        if (s != null) {
            requestData = s;
        }

        s = values.getAsString(FILED_PUSHENABLE);
        if (s != null) {
            pushEnable = s;
        }

        s = values.getAsString(FILED_ICONIPHONE);
        if (s != null) {
            iconIphone = s;
        }

        s = values.getAsString(FILED_ICONANDROID);
        if (s != null) {
            iconAndroid = s;
        }

        s = values.getAsString(FILED_MSG);
        if (s != null) {
            message = s;
        }

        s = values.getAsString(FILED_SUPC);
        if (s != null) {
            supc = s;
        }

        s = values.getAsString(FILED_MSG);
        if (s != null) {
            message = s;
        }

        s = values.getAsString(FILED_PAYMENTSUPPORT);
        if (s != null) {
            paymentSupport = s;
        }

        s = values.getAsString(FILED_PAYMENTAVAILABLE);
        if (s != null) {
            paymentAvailable = s;
        }

        s = values.getAsString(FILED_MSG);
        if (s != null) {
            message = s;
        }

        s = values.getAsString(FILED_PARAMS);
        if (s != null) {
            params = TextUtil.splitToMap(s);
        }

        // Stored as an integer, so any non-zero value reads as true.
        Integer b = values.getAsInteger(FILED_HASSUBCITIES);
        if (b != null) {
            hasSubCities = (b != 0);
        }

        s = values.getAsString(FILED_PARENTCID);
        if (s != null) {
            parentCid = s;
        }

    }

    public boolean hasSubCities() {
        return hasSubCities;
    }

    public ContentValues writeToContentValues() {
        ContentValues values = new ContentValues();
        values.put(FILED_CID, cid);
        values.put(FILED_NAME, name);
        values.put(FILED_APIKEY, apiKey);
        values.put(FILED_NEEDCAP, needCap);
        values.put(FILED_REQUESTDATA, requestData);
        values.put(FILED_PUSHENABLE, pushEnable);
        values.put(FILED_ICONIPHONE, iconIphone);
        values.put(FILED_ICONANDROID, iconAndroid);
        values.put(FILED_MSG, message);
        values.put(FILED_SUPC, supc);
        values.put(FILED_PAYMENTSUPPORT, paymentSupport);
        values.put(FILED_PAYMENTAVAILABLE, paymentAvailable);
        values.put(FILED_PARAMS, TextUtil.joinMap(params));
        // The flag column comes from the loaded child list, not from the hasSubCities field. Three
        // children write 1; a null or empty list writes 0.
        values.put(FILED_HASSUBCITIES, subCities != null && subCities.size() > 0 ? 1 : 0);
        values.put(FILED_PARENTCID, parentCid);
        return values;
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getNeedCap() {
        return needCap;
    }

    public String getRequestData() {
        return requestData;
    }

    public String getPushEnable() {
        return pushEnable;
    }

    public String getIconIphone() {
        return iconIphone;
    }

    public String getIconAndroid() {
        return iconAndroid;
    }

    public String getMessage() {
        return message;
    }

    public String getSupc() {
        return supc;
    }

    public String getPaymentSupport() {
        return paymentSupport;
    }

    public String getPaymentAvailable() {
        return paymentAvailable;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public List<City> getSubCities() {
        return subCities;
    }

    public String getParentCid() {
        return parentCid;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Equality rests only on apiKey. Two entries with different cid or name but the same apiKey
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof City) {
            return ((City) o).apiKey.equals(apiKey);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(name);
        dest.writeString(apiKey);
        dest.writeString(needCap);
        dest.writeString(requestData);
        dest.writeString(pushEnable);
        dest.writeString(iconIphone);
        dest.writeString(iconAndroid);
        dest.writeString(message);
        dest.writeString(supc);
        dest.writeString(paymentSupport);
        dest.writeString(paymentAvailable);
        dest.writeMap(params);
        // The boolean travels as an int, and City(Parcel) reads it back with != 0.
        dest.writeInt(hasSubCities ? 1 : 0);
        dest.writeString(parentCid);
    }
}
