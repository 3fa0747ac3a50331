/*
 * Parcelable city with a string id and name, set through setters or read from a Parcel through
 * CREATOR. writeToParcel writes the id and then the name, and the Parcel constructor reads them
 * back in that order, so the two must change together. Unset fields travel as null.
 */
package cn.branonex.chelunwelfare.model.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseCity implements Parcelable {
    private String cityId;
    private String cityName;

    public BaseCity() {
    }

    public String getCityId() {
        return this.cityId;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.getCityId());
        parcel.writeString(this.getCityName());
    }

    public BaseCity(Parcel in) {
        this.cityId = in.readString();
        this.cityName = in.readString();
    }

    public static final Parcelable.Creator<BaseCity> CREATOR = new BaseCityCreator();
}
