/*
 * Holds one fueling status record: string ids and times, a string lv next to an int current_lv, a
 * float fuel_percent and an int can_fuel. It is parcelled inside ForumModel through
 * writeParcelable and is returned as data by JsonJGWIsAnswer.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

public class JiaYouStatusModel implements Parcelable {

	/**
	 * The reader behind this creator has to read back six strings, an int, a float and an int, in
	 * the same order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<JiaYouStatusModel> CREATOR = new JiaYouStatusCreator();

	String id;
	String fid;
	String uid;
	/**
	 * lv is a String while current_lv is an int. The two are set independently, and nothing here
	 * keeps them in step.
	 */
	String lv;
	String ctime;
	String add_date;
	int current_lv;
	/**
	 * A float that stays 0.0 until set; no range is enforced.
	 */
	float fuel_percent;
	int can_fuel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

	public String getAdd_date() {
        return add_date;
    }

	public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

	public int getCurrent_lv() {
		return current_lv;
	}

	public void setCurrent_lv(int current_lv) {
		this.current_lv = current_lv;
	}

	public float getFuel_percent() {
		return fuel_percent;
	}

	public void setFuel_percent(float fuel_percent) {
		this.fuel_percent = fuel_percent;
	}

	public int getCan_fuel() {
		return can_fuel;
	}

	public void setCan_fuel(int can_fuel) {
		this.can_fuel = can_fuel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(fid);
		dest.writeString(uid);
		dest.writeString(lv);
		dest.writeString(ctime);
		dest.writeString(add_date);
		dest.writeInt(current_lv);
		dest.writeFloat(fuel_percent);
		dest.writeInt(can_fuel);
	}

}
