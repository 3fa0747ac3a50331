/*
 * Mutable holder of a dealer's location, contact, price and promotion fields, plus a selection
 * flag, all read and written through pass-through getters and setters. Field types mix doubles,
 * floats, longs, ints, strings and one boolean. Several types differ from same-named fields in
 * BisDealerModel and CarModel, so values moved between these models need converting.
 */
package cn.branonex.dalribex.model;

public class DealerModel {
   /**
    * Coordinates are doubles, read through getBaiduMapLat and getBaiduMapLng and stored without
    * range checks.
    */
   private double BaiduMapLat;
   private double BaiduMapLng;
   /**
    * Prices here are floats, which keep about 7 significant digits: 123456.78f is stored as
    * 123456.78125, because floats near 123456 are spaced 0.0078125 apart. CarVendorPrice and
    * PrePrice share this limit.
    */
   private float CarAdvicePrice;
   /**
    * Ids are longs, except CityID, which is an int.
    */
   private long CarID;
   private float CarVendorPrice;
   private int CityID;
   private String DealerBizModeName;
   private String DealerFullName;
   private long DealerID;
   private String DealerName;
   private String DealerSaleAddr;
   private String DealerShopPic;
   private String DealerTel;
   private String FavourableItem;
   /**
    * An int rather than a boolean, so any int value can be stored.
    */
   private int IsPromotion;
   private String MobileSiteUrl;
   private long NewsID;
   private float PrePrice;
   private String PresentInfo;
   private String SaleRegion;
   /**
    * SmsPrice stays a String, unlike the float price fields.
    */
   private String SmsPrice;
   private String StoreState;
   private long Weighing;
   /**
    * The only boolean field, false until setChecked(true); its accessors are isChecked and
    * setChecked rather than get/set names.
    */
   private boolean isChecked;
   private String lastMatchPrice;
   /**
    * lastMatchTime is a String here, whereas BisDealerModel stores it as a long.
    */
   private String lastMatchTime;
   /**
    * Lower-case field name whose accessors, getMemberlevelId and setMemberlevelId, follow that
    * exact spelling.
    */
   private int memberlevelId;

   public int getCityID() {
      return this.CityID;
   }

   public long getCarID() {
      return this.CarID;
   }

   public float getCarAdvicePrice() {
      return this.CarAdvicePrice;
   }

   public float getCarVendorPrice() {
      return this.CarVendorPrice;
   }

   public double getBaiduMapLat() {
      return this.BaiduMapLat;
   }

   public double getBaiduMapLng() {
      return this.BaiduMapLng;
   }

   public String getDealerBizModeName() {
      return this.DealerBizModeName;
   }

   public long getDealerID() {
      return this.DealerID;
   }

   public String getDealerName() {
      return this.DealerName;
   }

   public String getDealerFullName() {
      return this.DealerFullName;
   }

   public String getDealerSaleAddr() {
      return this.DealerSaleAddr;
   }

   public String getDealerShopPic() {
      return this.DealerShopPic;
   }

   public String getDealerTel() {
      return this.DealerTel;
   }

   public String getFavourableItem() {
      return this.FavourableItem;
   }

   public boolean isChecked() {
      return this.isChecked;
   }

   public int getIsPromotion() {
      return this.IsPromotion;
   }

   public String getLastMatchPrice() {
      return this.lastMatchPrice;
   }

   public String getLastMatchTime() {
      return this.lastMatchTime;
   }

   public String getMobileSiteUrl() {
      return this.MobileSiteUrl;
   }

   public int getMemberlevelId() {
      return this.memberlevelId;
   }

   public String getSaleRegion() {
      return this.SaleRegion;
   }

   public long getNewsID() {
      return this.NewsID;
   }

   public String getPresentInfo() {
      return this.PresentInfo;
   }

   public float getPrePrice() {
      return this.PrePrice;
   }

   public String getSmsPrice() {
      return this.SmsPrice;
   }

   public String getStoreState() {
      return this.StoreState;
   }

   public long getWeighing() {
      return this.Weighing;
   }

   public void setBaiduMapLat(double baiduMapLat) {
      this.BaiduMapLat = baiduMapLat;
   }

   public void setBaiduMapLng(double baiduMapLng) {
      this.BaiduMapLng = baiduMapLng;
   }

   public void setCarAdvicePrice(float carAdvicePrice) {
      this.CarAdvicePrice = carAdvicePrice;
   }

   public void setCarID(long carId) {
      this.CarID = carId;
   }

   public void setCarVendorPrice(float carVendorPrice) {
      this.CarVendorPrice = carVendorPrice;
   }

   public void setChecked(boolean isChecked) {
      this.isChecked = isChecked;
   }

   public void setCityID(int cityId) {
      this.CityID = cityId;
   }

   public void setDealerBizModeName(String dealerBizModeName) {
      this.DealerBizModeName = dealerBizModeName;
   }

   public void setDealerFullName(String dealerFullName) {
      this.DealerFullName = dealerFullName;
   }

   public void setDealerID(long dealerId) {
      this.DealerID = dealerId;
   }

   public void setDealerName(String dealerName) {
      this.DealerName = dealerName;
   }

   public void setDealerSaleAddr(String dealerSaleAddr) {
      this.DealerSaleAddr = dealerSaleAddr;
   }

   public void setDealerShopPic(String dealerShopPic) {
      this.DealerShopPic = dealerShopPic;
   }

   public void setDealerTel(String dealerTel) {
      this.DealerTel = dealerTel;
   }

   public void setFavourableItem(String favourableItem) {
      this.FavourableItem = favourableItem;
   }

   public void setIsPromotion(int isPromotion) {
      this.IsPromotion = isPromotion;
   }

   public void setLastMatchPrice(String lastMatchPrice) {
      this.lastMatchPrice = lastMatchPrice;
   }

   public void setLastMatchTime(String lastMatchTime) {
      this.lastMatchTime = lastMatchTime;
   }

   public void setMobileSiteUrl(String mobileSiteUrl) {
      this.MobileSiteUrl = mobileSiteUrl;
   }

   public void setMemberlevelId(int memberlevelId) {
      this.memberlevelId = memberlevelId;
   }

   public void setSaleRegion(String saleRegion) {
      this.SaleRegion = saleRegion;
   }

   public void setNewsID(long newsId) {
      this.NewsID = newsId;
   }

   public void setPresentInfo(String presentInfo) {
      this.PresentInfo = presentInfo;
   }

   public void setPrePrice(float prePrice) {
      this.PrePrice = prePrice;
   }

   public void setSmsPrice(String smsPrice) {
      this.SmsPrice = smsPrice;
   }

   public void setStoreState(String storeState) {
      this.StoreState = storeState;
   }

   public void setWeighing(long weighing) {
      this.Weighing = weighing;
   }
}
