/*
 * Parcelable description of a car model with six string fields: serial id, model name, logo url,
 * group name, brand name and tire norm. An instance can be built empty, from five values, or from
 * a Parcel through CREATOR. writeToParcel and the Parcel constructor must handle the six fields in
 * the same order.
 */
package cn.branonex.chelunwelfare.model.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseCarModel implements Parcelable {
    private String serialId;
    private String modelName;
    private String modelLogoUrl;
    private String groupName;
    private String brandName;
    private String tireNorm;

    public BaseCarModel() {
    }

    /**
     * The logo url is not a parameter, so it stays null and travels as null through a parcel round
     * trip.
     */
    public BaseCarModel(String serialId, String modelName, String groupName, String brandName, String tireNorm) {
        this.serialId = serialId;
        this.modelName = modelName;
        this.groupName = groupName;
        this.brandName = brandName;
        this.tireNorm = tireNorm;
    }

    public String getSerialId() {
        return this.serialId;
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getModelLogoUrl() {
        return this.modelLogoUrl;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getTireNorm() {
        return tireNorm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.getSerialId());
        parcel.writeString(this.getModelName());
        parcel.writeString(this.getModelLogoUrl());
        parcel.writeString(this.getGroupName());
        parcel.writeString(this.getBrandName());
        parcel.writeString(this.getTireNorm());
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A new field must be added at
     * the same position in both methods, or every later field is misread.
     */
    public BaseCarModel(Parcel in) {
        this.serialId = in.readString();
        this.modelName = in.readString();
        this.modelLogoUrl = in.readString();
        this.groupName = in.readString();
        this.brandName = in.readString();
        this.tireNorm = in.readString();
    }

    public static final Parcelable.Creator<BaseCarModel> CREATOR = new BaseCarModelCreator();
}
