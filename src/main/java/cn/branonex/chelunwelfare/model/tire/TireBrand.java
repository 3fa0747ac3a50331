/*
 * Tire brand with a name, an image and an isSelected flag; only name and image go through the
 * Parcel, name first.
 */
package cn.branonex.chelunwelfare.model.tire;

import android.os.Parcel;
import android.os.Parcelable;

public class TireBrand implements Parcelable {
	private String BrandImg;
	private String BrandName;

	/**
	 * Public mutable field left out of the parcel, so a brand rebuilt from a Parcel always starts
	 * unselected (false).
	 */
	public boolean isSelected = false;
	
	public String getBrandImg() {
		return BrandImg;
	}
	public void setBrandImg(String brandImg) {
		BrandImg = brandImg;
	}
	public String getBrandName() {
		return BrandName;
	}
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<TireBrand> CREATOR = new TireBrandCreator();
	
	/**
	 * Order must match writeToParcel.
	 */
	public TireBrand(Parcel source) {
		this.BrandName = source.readString();
		this.BrandImg = source.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.BrandName);
		dest.writeString(this.BrandImg);
	}
}
