/*
 * Tire product record with brand, speed rating, width, aspect ratio, rim, CP_Tire_ROF, pattern,
 * type, CXstring, invoice, load index, place and five image file names, all Strings with getter
 * and setter pairs. Its Parcelable form writes and reads just CP_Brand, so a Tire passed through a
 * Parcel comes back with every other field null. TireCreator, held in CREATOR, rebuilds instances
 * through the Parcel constructor.
 */
package cn.branonex.chelunwelfare.model.tire;

import android.os.Parcel;
import android.os.Parcelable;

public class Tire implements Parcelable {

	private String CP_Brand;//轮胎品牌
	private String CP_Tire_SpeedRating;//轮胎品牌速度
	private String CP_Tire_Width;//轮胎品牌宽度
	private String CP_Tire_AspectRatio;//扁平比
	private String CP_Tire_Rim;
	private String CP_Tire_ROF;
	private String CP_Tire_Pattern;
	private String CP_Tire_Type;
	private String CXstring;
	private String Invoice;
	
	/**
	 * Five separate image fields rather than a list; each is null until its setter is called.
	 */
	private String Image_filename;
	private String Image_filename_2;
	private String Image_filename_3;
	private String Image_filename_4;
	private String Image_filename_5;
	/**
	 * Load index and speed rating are Strings, not numbers.
	 */
	private String CP_Tire_LoadIndex;
	private String CP_Place;
	
	
	public String getCP_Brand() {
		return CP_Brand;
	}
	public void setCP_Brand(String cP_Brand) {
		CP_Brand = cP_Brand;
	}
	public String getCP_Tire_SpeedRating() {
		return CP_Tire_SpeedRating;
	}
	public void setCP_Tire_SpeedRating(String cP_Tire_SpeedRating) {
		CP_Tire_SpeedRating = cP_Tire_SpeedRating;
	}
	public String getCP_Tire_Width() {
		return CP_Tire_Width;
	}
	public void setCP_Tire_Width(String cP_Tire_Width) {
		CP_Tire_Width = cP_Tire_Width;
	}
	public String getCP_Tire_AspectRatio() {
		return CP_Tire_AspectRatio;
	}
	public void setCP_Tire_AspectRatio(String cP_Tire_AspectRatio) {
		CP_Tire_AspectRatio = cP_Tire_AspectRatio;
	}
	public String getCP_Tire_Rim() {
		return CP_Tire_Rim;
	}
	public void setCP_Tire_Rim(String cP_Tire_Rim) {
		CP_Tire_Rim = cP_Tire_Rim;
	}
	public String getCP_Tire_ROF() {
		return CP_Tire_ROF;
	}
	public void setCP_Tire_ROF(String cP_Tire_ROF) {
		CP_Tire_ROF = cP_Tire_ROF;
	}
	public String getCP_Tire_Pattern() {
		return CP_Tire_Pattern;
	}
	public void setCP_Tire_Pattern(String cP_Tire_Pattern) {
		CP_Tire_Pattern = cP_Tire_Pattern;
	}
	public String getCP_Tire_Type() {
		return CP_Tire_Type;
	}
	public void setCP_Tire_Type(String cP_Tire_Type) {
		CP_Tire_Type = cP_Tire_Type;
	}
	public String getCXstring() {
		return CXstring;
	}
	public void setCXstring(String cXstring) {
		CXstring = cXstring;
	}
	public String getInvoice() {
		return Invoice;
	}
	public void setInvoice(String invoice) {
		Invoice = invoice;
	}
	public String getImage_filename() {
		return Image_filename;
	}
	public void setImage_filename(String image_filename) {
		Image_filename = image_filename;
	}
	public String getImage_filename_2() {
		return Image_filename_2;
	}
	public void setImage_filename_2(String image_filename_2) {
		Image_filename_2 = image_filename_2;
	}
	public String getImage_filename_3() {
		return Image_filename_3;
	}
	public void setImage_filename_3(String image_filename_3) {
		Image_filename_3 = image_filename_3;
	}
	public String getImage_filename_4() {
		return Image_filename_4;
	}
	public void setImage_filename_4(String image_filename_4) {
		Image_filename_4 = image_filename_4;
	}
	public String getImage_filename_5() {
		return Image_filename_5;
	}
	public void setImage_filename_5(String image_filename_5) {
		Image_filename_5 = image_filename_5;
	}
	public String getCP_Tire_LoadIndex() {
		return CP_Tire_LoadIndex;
	}
	public void setCP_Tire_LoadIndex(String cP_Tire_LoadIndex) {
		CP_Tire_LoadIndex = cP_Tire_LoadIndex;
	}
	public String getCP_Place() {
		return CP_Place;
	}
	public void setCP_Place(String cP_Place) {
		CP_Place = cP_Place;
	}
	
	
	
	/**
	 * 0: the parcel form holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The Android framework looks up this public static CREATOR field by name when unparcelling a
	 * Tire; TireCreator returns new Tire(source).
	 */
	public static final Parcelable.Creator<Tire> CREATOR = new TireCreator();
	
	/**
	 * Reads only CP_Brand and stays aligned with writeToParcel, which writes that one string;
	 * adding a field means adding it at the same position in both. Declaring this constructor
	 * removes Java's implicit no-arg constructor, so new Tire() is unavailable.
	 */
	public Tire(Parcel source) {
		this.CP_Brand = source.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.CP_Brand);
	}


}
