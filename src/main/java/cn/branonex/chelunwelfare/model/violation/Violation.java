/*
 * Violation holds one record for a plate: date, detail, money, point, and a position with id,
 * title, coordinates, comms, times and level. It is built either from one JSON entry plus a plate
 * the caller supplies, or from a row of the violation table, and writeToContentValues turns it
 * back into a row. The JSON path replaces -1 money and point with "0" before storing. The cursor
 * path reads stored values as they are. Times and level are integers, and all other fields are
 * kept as strings.
 */
package cn.branonex.chelunwelfare.model.violation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Violation {

    /**
     * Column names for the violation table. The JSON keys differ for some fields, such as lng and
     * lat, which live inside the "position" object.
     */
    public static final String TABLE_NAME = "violation";
    public static final String FIELD_PLATE = "plate";
    public static final String FIELD_DETAIL = "detail";
    public static final String FIELD_MONEY = "money";
    public static final String FIELD_POINT = "point";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_COMMS = "comms";
    public static final String FIELD_LONGITUDE = "lng";
    public static final String FIELD_LATITUDE = "lat";
    public static final String FIELD_DATE = "date";
    public static final String FIELD_POSITIONID = "pos_id";
    public static final String FIELD_TIMES = "times";
    public static final String FIELD_LEVEL = "level";
    /**
     * Not read from JSON; the caller passes it to the JSON constructor.
     */
    private String plate;
    private String date;
    private String detail;
    private String money;
    private String point;
    private String positionId;
    private String title;
    private String longitude;
    private String latitude;
    private String comms;
    private int times;
    private int level;

    public Violation() {

    }

    /**
     * The keys date, detail, money, point and position, plus lng and lat inside position, are read
     * with get calls that throw JSONException when missing. The remaining position keys are
     * optional.
     */
    public Violation(String plate, JSONObject json) throws JSONException {
        this.plate = plate;
        date = json.getString("date");
        detail = json.getString("detail");
        money = json.getString("money");
        // A value of "-1" becomes "0", so money "-1" is stored as "0" while "200" stays "200". The
        // same rule applies to point below.
        if (money.equalsIgnoreCase("-1")) {
            money = "0";
        }
        point = json.getString("point");
        if (point.equalsIgnoreCase("-1")) {
            point = "0";
        }
        JSONObject pos = json.getJSONObject("position");
        // A missing pos_id or title gives an empty string, and missing times or level give 0.
        positionId = pos.optString("pos_id");
        title = pos.optString("title");
        longitude = pos.getString("lng");
        latitude = pos.getString("lat");
        // A missing comms defaults to "0" rather than the empty string the other optional strings
        // get.
        comms = pos.optString("comms","0");
        times = pos.optInt("times");
        level = pos.optInt("level");
    }

    /**
     * Inverse of the cursor constructor: times and level go in as integers and every other field
     * as text.
     */
    public ContentValues writeToContentValues() {
        ContentValues values = new ContentValues();
        values.put(FIELD_PLATE, plate);
        values.put(FIELD_DATE, date);
        values.put(FIELD_DETAIL, detail);
        values.put(FIELD_MONEY, money);
        values.put(FIELD_POINT, point);
        values.put(FIELD_POSITIONID, positionId);
        values.put(FIELD_TITLE, title);
        values.put(FIELD_LONGITUDE, longitude);
        values.put(FIELD_LATITUDE, latitude);
        values.put(FIELD_COMMS, comms);
        values.put(FIELD_TIMES, times);
        values.put(FIELD_LEVEL, level);
        return values;
    }

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public String getMoney() {
        return money;
    }

    public String getPoint() {
        return point;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getTitle() {
        return title;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getComms() {
        return comms;
    }

    public int getTimes() {
        return times;
    }

    public int getLevel() {
        return level;
    }

    /**
     * A column that is absent or null leaves its field at the default: null for strings and 0 for
     * times and level.
     */
    public Violation(Cursor cursor) {
        ContentValues values = new ContentValues(cursor.getColumnCount());
        DatabaseUtils.cursorRowToContentValues(cursor, values);

        String s = values.getAsString(FIELD_PLATE);
        if (s != null) {
            plate = s;
        }

        s = values.getAsString(FIELD_DATE);
        if (s != null) {
            date = s;
        }

        s = values.getAsString(FIELD_DETAIL);
        if (s != null) {
            detail = s;
        }

        s = values.getAsString(FIELD_MONEY);
        if (s != null) {
            money = s;
        }

        s = values.getAsString(FIELD_POINT);
        if (s != null) {
            point = s;
        }

        s = values.getAsString(FIELD_POSITIONID);
        if (s != null) {
            positionId = s;
        }

        s = values.getAsString(FIELD_TITLE);
        if (s != null) {
            title = s;
        }

        s = values.getAsString(FIELD_LONGITUDE);
        if (s != null) {
            longitude = s;
        }

        s = values.getAsString(FIELD_LATITUDE);
        if (s != null) {
            latitude = s;
        }

        s = values.getAsString(FIELD_COMMS);
        if (s != null) {
            comms = s;
        }

        Integer n = values.getAsInteger(FIELD_TIMES);
        if (n != null) {
            times = n;
        }

        n = values.getAsInteger(FIELD_LEVEL);
        if (n != null) {
            level = n;
        }
    }

}
