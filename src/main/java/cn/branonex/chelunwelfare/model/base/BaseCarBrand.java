/*
 * Parcelable car brand holding a name, a logo url and a numeric id. The fields are set only by the
 * Parcel constructor, which reads them in the order writeToParcel writes them: name, logo, then
 * id. The no-argument constructor leaves them null and zero.
 */
package cn.branonex.chelunwelfare.model.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseCarBrand implements Parcelable {
    private String brandName;
    private String brandLogoUrl;
    private int brandId;

    public BaseCarBrand() {
    }

    public String getBrandName() {
        return this.brandName;
    }

    public String getBrandLogoUrl() {
        return this.brandLogoUrl;
    }

    public int getBrandId() {
        return this.brandId;
    }

    /**
     * Subclasses must override this, since calling it on a plain instance throws
     * IllegalStateException.
     */
    public String getFirstLetter() {
        throw new IllegalStateException("子类应该重写该方法");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.getBrandName());
        parcel.writeString(this.getBrandLogoUrl());
        parcel.writeInt(this.getBrandId());
    }

    public BaseCarBrand(Parcel in) {
        this.brandName = in.readString();
        this.brandLogoUrl = in.readString();
        this.brandId = in.readInt();
    }

    public static final Parcelable.Creator<BaseCarBrand> CREATOR = new BaseCarBrandCreator();
}
