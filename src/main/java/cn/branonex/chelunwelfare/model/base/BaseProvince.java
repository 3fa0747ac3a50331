/*
 * Parcelable province with a string id and name, set through setters or read from a Parcel. The
 * fields are written and read in the order id then name, and unset fields travel as null.
 */
package cn.branonex.chelunwelfare.model.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseProvince implements Parcelable {
    private String provinceId;
    private String provinceName;

    public BaseProvince() {
    }

    public String getProvinceName() {
        return this.provinceName;
    }

    public String getProvinceId() {
        return this.provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.provinceId);
        parcel.writeString(this.provinceName);
    }

    /**
     * Package-private, so code outside this package gets parcelled instances only through CREATOR.
     */
    BaseProvince(Parcel in) {
        this.provinceId = in.readString();
        this.provinceName = in.readString();
    }

    public static final Parcelable.Creator<BaseProvince> CREATOR = new BaseProvinceCreator();
}
