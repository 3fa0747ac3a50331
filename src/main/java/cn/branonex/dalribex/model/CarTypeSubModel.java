/*
 * Mutable holder for naming, picture and price strings plus a long SerialID, read and written only
 * through pass-through getters and setters.
 */
package cn.branonex.dalribex.model;

public class CarTypeSubModel {
   private String AliasName;
   private String BrandName;
   private String CoverPhoto;
   /**
    * Kept as a String, so no numeric parsing happens here; DealerModel holds its prices as floats
    * instead.
    */
   private String DealerPrice;
   private String Name;
   /**
    * Picture and CoverPhoto are separate fields with separate accessors, and setting one leaves
    * the other unchanged.
    */
   private String Picture;
   /**
    * A long that defaults to 0 until set, whereas CarModel keeps its SerialID as a String.
    */
   private long SerialID;
   private String Spelling;

   public String getAliasName() {
      return this.AliasName;
   }

   public String getBrandName() {
      return this.BrandName;
   }

   public String getCoverPhoto() {
      return this.CoverPhoto;
   }

   public String getName() {
      return this.Name;
   }

   public String getPicture() {
      return this.Picture;
   }

   public long getSerialID() {
      return this.SerialID;
   }

   public String getSpelling() {
      return this.Spelling;
   }

   public void setAliasName(String aliasName) {
      this.AliasName = aliasName;
   }

   public void setBrandName(String brandName) {
      this.BrandName = brandName;
   }

   public void setPicture(String picture) {
      this.Picture = picture;
   }

   public void setSerialID(long serialId) {
      this.SerialID = serialId;
   }

   public void setSpelling(String spelling) {
      this.Spelling = spelling;
   }

   public void setCoverPhoto(String coverPhoto) {
      this.CoverPhoto = coverPhoto;
   }

   public String getDealerPrice() {
      return this.DealerPrice;
   }

   public void setDealerPrice(String dealerPrice) {
      this.DealerPrice = dealerPrice;
   }
}
