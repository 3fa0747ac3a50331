/*
 * Mutable record of car, dealer and offer fields that can pass between Android components as a
 * Parcelable. Instances are built with the no-arg constructor and setters. writeToParcel flattens
 * them and the Parcel constructor rebuilds them through CREATOR, so these two must handle the same
 * fields in the same order. Beyond that pairing there is no logic: getters and setters pass values
 * through unchanged.
 */
package cn.branonex.dalribex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarModel implements Parcelable {
   /**
    * Android's Parcelable contract looks up this static field by name to recreate CarModel objects
    * from a Parcel, so it must stay public, static and named CREATOR.
    */
   public static final Creator<CarModel> CREATOR = new CarModelCreator();
   private String ActPrice;
   private String CallCenterNumber;
   private String CarID;
   private String CarName;
   private String CiytID;
   private String Discount;
   private String DealerBizMode;
   private String DealerID;
   private String DealerName;
   private String EndDateTime;
   private String FavPrice;
   /**
    * Stored as an int, while the similarly named IsPresent is a String; the parcel code reads and
    * writes it with readInt and writeInt.
    */
   private int Is4s;
   private String ImageUrl;
   private String IsPresent;
   private String NewsID;
   private String NewsUrl;
   private String PicUrl;
   private String PreInfo;
   private String PrePrice;
   private String ReferPrice;
   /**
    * An int here, whereas DepreciateDetailModel holds its RemainDay as a String.
    */
   private int RemainDay;
   private String SaleRegion;
   private String SerialID;
   private String StoreState;
   private String UpdateTime;

   /**
    * Leaves every String field null and both int fields 0 until setters run.
    */
   public CarModel() {
   }

   /**
    * Reads all 25 fields in exactly the order writeToParcel writes them: 23 strings, plus ints at
    * position 8 (Is4s) and position 16 (RemainDay). A Parcel is a sequential stream without field
    * names, so adding, dropping or reordering one read without the matching write shifts every
    * later value. For example, moving the Is4s read one step earlier would consume SerialID's slot
    * as an int and misalign everything after it.
    */
   protected CarModel(Parcel parcel) {
      this.EndDateTime = parcel.readString();
      this.CiytID = parcel.readString();
      this.ImageUrl = parcel.readString();
      this.PicUrl = parcel.readString();
      this.NewsID = parcel.readString();
      this.DealerName = parcel.readString();
      this.SerialID = parcel.readString();
      // Eighth value and the first int in the stream.
      this.Is4s = parcel.readInt();
      this.CarID = parcel.readString();
      this.CallCenterNumber = parcel.readString();
      this.Discount = parcel.readString();
      this.DealerID = parcel.readString();
      this.PreInfo = parcel.readString();
      this.ReferPrice = parcel.readString();
      this.ActPrice = parcel.readString();
      // Sixteenth value and the second of the two ints.
      this.RemainDay = parcel.readInt();
      this.UpdateTime = parcel.readString();
      this.CarName = parcel.readString();
      this.SaleRegion = parcel.readString();
      this.NewsUrl = parcel.readString();
      this.FavPrice = parcel.readString();
      this.PrePrice = parcel.readString();
      this.StoreState = parcel.readString();
      this.DealerBizMode = parcel.readString();
      this.IsPresent = parcel.readString();
   }

   /**
    * Returning 0 declares that no file descriptors are among the written values.
    */
   @Override
   public int describeContents() {
      return 0;
   }

   public String getActPrice() {
      return this.ActPrice;
   }

   public String getCallCenterNumber() {
      return this.CallCenterNumber;
   }

   public String getCarID() {
      return this.CarID;
   }

   public String getCarName() {
      return this.CarName;
   }

   public String getCiytID() {
      return this.CiytID;
   }

   public String getDealerBizMode() {
      return this.DealerBizMode;
   }

   public String getDealerID() {
      return this.DealerID;
   }

   public String getDealerName() {
      return this.DealerName;
   }

   public String getDiscount() {
      return this.Discount;
   }

   public String getEndDateTime() {
      return this.EndDateTime;
   }

   public String getFavPrice() {
      return this.FavPrice;
   }

   public int getIs4s() {
      return this.Is4s;
   }

   public String getIsPresent() {
      return this.IsPresent;
   }

   public String getNewsID() {
      return this.NewsID;
   }

   public String getNewsUrl() {
      return this.NewsUrl;
   }

   public String getPicUrl() {
      return this.PicUrl;
   }

   public String getPreInfo() {
      return this.PreInfo;
   }

   public String getPrePrice() {
      return this.PrePrice;
   }

   public String getReferPrice() {
      return this.ReferPrice;
   }

   public int getRemainDay() {
      return this.RemainDay;
   }

   public String getSaleRegion() {
      return this.SaleRegion;
   }

   public String getSerialID() {
      return this.SerialID;
   }

   public String getStoreState() {
      return this.StoreState;
   }

   public String getUpdateTime() {
      return this.UpdateTime;
   }

   public String getImageUrl() {
      return this.ImageUrl;
   }

   public void setActPrice(String actPrice) {
      this.ActPrice = actPrice;
   }

   public void setCallCenterNumber(String callCenterNumber) {
      this.CallCenterNumber = callCenterNumber;
   }

   public void setCarID(String carId) {
      this.CarID = carId;
   }

   public void setCarName(String carName) {
      this.CarName = carName;
   }

   /**
    * Writes the CiytID field; the getter, the setter and the field all share that spelling, so the
    * spelling must be kept as it stands.
    */
   public void setCiytID(String cityId) {
      this.CiytID = cityId;
   }

   public void setDealerBizMode(String dealerBizMode) {
      this.DealerBizMode = dealerBizMode;
   }

   public void setDealerID(String dealerId) {
      this.DealerID = dealerId;
   }

   public void setDealerName(String dealerName) {
      this.DealerName = dealerName;
   }

   public void setDiscount(String discount) {
      this.Discount = discount;
   }

   public void setEndDateTime(String endDateTime) {
      this.EndDateTime = endDateTime;
   }

   public void setFavPrice(String favPrice) {
      this.FavPrice = favPrice;
   }

   public void setIs4s(int is4s) {
      this.Is4s = is4s;
   }

   public void setIsPresent(String isPresent) {
      this.IsPresent = isPresent;
   }

   public void setNewsID(String newsId) {
      this.NewsID = newsId;
   }

   public void setNewsUrl(String newsUrl) {
      this.NewsUrl = newsUrl;
   }

   public void setPicUrl(String picUrl) {
      this.PicUrl = picUrl;
   }

   public void setPreInfo(String preInfo) {
      this.PreInfo = preInfo;
   }

   public void setPrePrice(String prePrice) {
      this.PrePrice = prePrice;
   }

   public void setReferPrice(String referPrice) {
      this.ReferPrice = referPrice;
   }

   public void setRemainDay(int remainDay) {
      this.RemainDay = remainDay;
   }

   public void setSaleRegion(String saleRegion) {
      this.SaleRegion = saleRegion;
   }

   public void setSerialID(String serialId) {
      this.SerialID = serialId;
   }

   public void setStoreState(String storeState) {
      this.StoreState = storeState;
   }

   public void setUpdateTime(String updateTime) {
      this.UpdateTime = updateTime;
   }

   public void setImageUrl(String imageUrl) {
      this.ImageUrl = imageUrl;
   }

   /**
    * Must mirror the Parcel constructor field for field. Null strings are allowed because
    * Parcel.writeString records null and readString returns it.
    */
   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.EndDateTime);
      parcel.writeString(this.CiytID);
      parcel.writeString(this.ImageUrl);
      parcel.writeString(this.PicUrl);
      parcel.writeString(this.NewsID);
      parcel.writeString(this.DealerName);
      parcel.writeString(this.SerialID);
      // Written with writeInt to match readInt in the constructor; changing this field's type
      // means changing both sides.
      parcel.writeInt(this.Is4s);
      parcel.writeString(this.CarID);
      parcel.writeString(this.CallCenterNumber);
      parcel.writeString(this.Discount);
      parcel.writeString(this.DealerID);
      parcel.writeString(this.PreInfo);
      parcel.writeString(this.ReferPrice);
      parcel.writeString(this.ActPrice);
      // Second int write, kept in position 16 to match the constructor.
      parcel.writeInt(this.RemainDay);
      parcel.writeString(this.UpdateTime);
      parcel.writeString(this.CarName);
      parcel.writeString(this.SaleRegion);
      parcel.writeString(this.NewsUrl);
      parcel.writeString(this.FavPrice);
      parcel.writeString(this.PrePrice);
      parcel.writeString(this.StoreState);
      parcel.writeString(this.DealerBizMode);
      parcel.writeString(this.IsPresent);
   }
}
