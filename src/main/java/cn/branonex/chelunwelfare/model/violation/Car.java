/*
 * Car holds a car's plate, remark, type, sort order, extra parameters and two parallel lists of
 * city ids and city names. It moves between three forms: an in-memory object, a Parcel and a row
 * of the car table. A row holds the lists and the map as single text columns, built with
 * TextUtil.join and joinMap and read back with TextUtil.split and splitToMap. The Parcel form
 * writes fields in a fixed order, and Car(Parcel) reads them back in that same order. setCities is
 * the only place that fills both lists, and it keeps them aligned.
 */
package cn.branonex.chelunwelfare.model.violation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Car implements Parcelable {

    public static final String TABLE_NAME = "car";
    public static final String FIELD_REMARK = "remark";
    public static final String FIELD_PLATE = "plate";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_CITIES = "cities";
    public static final String FIELD_CITIES_NAME = "cities_name";
    public static final String FIELD_PARAMS = "params";
    public static final String FIELD_SORTID = "sort_id";

    /**
     * Parcelable factory used to rebuild a Car from a Parcel.
     */
    public static final Creator<Car> CREATOR = new CarCreator();
    private String remark;
    private String plate;
    private String type;
    private ArrayList<String> cities;
    private ArrayList<String> citiesName;
    /**
     * Starts as an empty map, so a Car made with the no-arg constructor has non-null params.
     * cities and citiesName stay null until setCities or a row supplies them.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * The cursor constructor sets this to -1 when the sort_id column is absent or null.
     */
    private int sortId;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side without
     * the other puts values into the wrong fields.
     */
    Car(Parcel in) {
        remark = in.readString();
        plate = in.readString();
        type = in.readString();
        cities = in.readArrayList(ClassLoader.getSystemClassLoader());
        citiesName = in.readArrayList(ClassLoader.getSystemClassLoader());
        params = in.readHashMap(ClassLoader.getSystemClassLoader());
        sortId = in.readInt();
    }

    public Car() {
    }

    /**
     * Copies the cursor's current row into ContentValues so each column can be looked up by name.
     * A column that is absent or null leaves its field at the default.
     */
    public Car(Cursor cursor) {
        ContentValues values = new ContentValues(cursor.getColumnCount());
        DatabaseUtils.cursorRowToContentValues(cursor, values);

        String s = values.getAsString(FIELD_REMARK);
        if (s != null) {
            remark = s;
        }

        s = values.getAsString(FIELD_PLATE);
        if (s != null) {
            plate = s;
        }

        s = values.getAsString(FIELD_TYPE);
        if (s != null) {
            type = s;
        }

        s = values.getAsString(FIELD_CITIES);
        if (s != null) {
            cities = TextUtil.split(s);
        }

        s = values.getAsString(FIELD_CITIES_NAME);
        if (s != null) {
            citiesName = TextUtil.split(s);
        }

        s = values.getAsString(FIELD_PARAMS);
        if (s != null) {
            params = TextUtil.splitToMap(s);
        }

        Integer i = values.getAsInteger(FIELD_SORTID);
        if (i != null) {
            sortId = i;
        } else {
            sortId = -1;
        }
    }

    /**
     * Inverse of the cursor constructor: the lists and the map are flattened to strings so each
     * fits one text column.
     */
    public ContentValues writeToContentValues() {
        ContentValues values = new ContentValues();
        values.put(FIELD_REMARK, remark);
        values.put(FIELD_PLATE, plate);
        values.put(FIELD_TYPE, type);
        values.put(FIELD_CITIES, TextUtil.join(cities));
        values.put(FIELD_CITIES_NAME, TextUtil.join(citiesName));
        values.put(FIELD_PARAMS, TextUtil.joinMap(params));
        values.put(FIELD_SORTID, sortId);
        return values;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each id and name at the same index come from the same City, and null entries are skipped in
     * both lists. For example, [A, null, B] gives ids [A.cid, B.cid] and names [A.name, B.name].
     */
    public void setCities(City[] cs) {
        // A null array leaves both lists empty rather than null.
        if (cs == null) {
            cities = new ArrayList<>();
            citiesName = new ArrayList<>();
        } else {
            ArrayList<String> cids = new ArrayList<>(cs.length);
            ArrayList<String> names = new ArrayList<>(cs.length);
            for (City c : cs) {
                if (c != null) {
                    cids.add(c.getCid());
                    names.add(c.getName());
                }
            }
            cities = cids;
            citiesName = names;
        }
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public String getRemark() {
        return remark;
    }

    public String getPlate() {
        return plate;
    }

    public String getType() {
        return type;
    }

    public List<String> getCities() {
        return cities;
    }

    public List<String> getCitiesName() {
        return citiesName;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    @Override
    public String toString() {
        // Shows the remark unless it is null or empty, then falls back to the plate. For example,
        // remark "" with plate "X" displays "X".
        return TextUtils.isEmpty(remark) ? plate : remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order must match the read order in Car(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remark);
        dest.writeString(plate);
        dest.writeString(type);
        dest.writeList(cities);
        dest.writeList(citiesName);
        dest.writeMap(params);
        dest.writeInt(sortId);
    }
}
