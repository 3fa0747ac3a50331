/*
 * Mutable holder of string ids, two price strings, a long match time and an int type tag. It is
 * read and written only through getters and setters that do no checking.
 */
package cn.branonex.dalribex.model;

public class BisDealerModel {
   /**
    * Intended values for type; setType does not enforce them, so any int can be stored.
    */
   public static final int TYPE_ALL = 0;
   public static final int TYPE_ASK = 1;
   public static final int TYPE_CHANGED = 2;
   /**
    * Capitalized field name, unlike its neighbours; its accessors are still getCarVendorPrice and
    * setCarVendorPrice.
    */
   private String CarVendorPrice;
   private String DealerBizModeName;
   private String carId;
   private String cityId;
   private String dealerId;
   private String lastMatchPrice;
   /**
    * A long here, while DealerModel keeps lastMatchTime as a String, so moving the value between
    * them needs a conversion.
    */
   private long lastMatchTime;
   /**
    * Starts at 0, which equals TYPE_ALL, until setType is called.
    */
   private int type = 0;

   public String getCarId() {
      return this.carId;
   }

   public String getCarVendorPrice() {
      return this.CarVendorPrice;
   }

   public String getCityId() {
      return this.cityId;
   }

   public String getDealerBizModeName() {
      return this.DealerBizModeName;
   }

   public String getDealerId() {
      return this.dealerId;
   }

   public String getLastMatchPrice() {
      return this.lastMatchPrice;
   }

   public long getLastMatchTime() {
      return this.lastMatchTime;
   }

   public int getType() {
      return this.type;
   }

   public void setCarId(String carId) {
      this.carId = carId;
   }

   public void setCarVendorPrice(String carVendorPrice) {
      this.CarVendorPrice = carVendorPrice;
   }

   public void setCityId(String cityId) {
      this.cityId = cityId;
   }

   public void setDealerBizModeName(String dealerBizModeName) {
      this.DealerBizModeName = dealerBizModeName;
   }

   public void setDealerId(String dealerId) {
      this.dealerId = dealerId;
   }

   public void setLastMatchPrice(String lastMatchPrice) {
      this.lastMatchPrice = lastMatchPrice;
   }

   public void setLastMatchTime(long lastMatchTime) {
      this.lastMatchTime = lastMatchTime;
   }

   public void setType(int type) {
      this.type = type;
   }
}
