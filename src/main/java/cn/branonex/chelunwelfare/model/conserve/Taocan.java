/*
 * A service package with dealer, pricing and item details that can be passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the same fields
 * in the same order. The nested MiItem list travels through writeList and readArrayList, which use
 * MiItem's class loader and its CREATOR. CREATOR hands parcel reading to TaocanCreator, which
 * calls the Parcel constructor.
 */
package cn.branonex.chelunwelfare.model.conserve;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 套餐数据
 */
public class Taocan implements Parcelable {

    private int goodsid;

    private String name;

    private String description;

    private List<MiItem> miitem;

    private String dealerName;

    private int dealerid;

    private String dealerAdderss;

    private String dealerPhone;

    private int businessModel;

    private int totalFee;

    private int totalFavFee;

    private int orderCount;

    private int distance;

    private int workDiscount;

    private int mDiscount;

    private String expiress;

    /**
     * The only array field; writeIntArray and createIntArray carry a null array through the round
     * trip as null.
     */
    private int[] coupons;

    // 商品ID
    public int getGoodsid() {
        return goodsid;
    }

    // 商品名称
    public String getName() {
        return name;
    }

    // 详情列表
    public List<MiItem> getMiitem() {
        return miitem;
    }

    // 订单量
    public int getOrderCount() {
        return orderCount;
    }

    // 商家id
    public int getDealerid() {
        return dealerid;
    }

    // 商家名字
    public String getDealerName() {
        return dealerName;
    }

    // 商家地址
    public String getDealerAdderss() {
        return dealerAdderss;
    }

    // 商家手机
    public String getDealerPhone() {
        return dealerPhone;
    }

    // 业务模式
    public int getBusinessModel() {
        return businessModel;
    }

    //套餐原价
    public int getTotalFee(){
        return totalFee;
    }

    //套餐使用费
    public int getTotalFavFee(){
        return totalFavFee;
    }

    //其中工时费用
    public int getWorkDiscount(){
        return workDiscount;
    }

    public int getmDiscount(){
        return mDiscount;
    }

    // 过期时间
    public String getExpiress() {
        return expiress;
    }

    // 套餐描述
    public String getDescription() {
        return description;
    }

    // 距离
    public int getDistance() {
        return distance;
    }

    public int[] getCoupons() {
        return coupons;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Inserting or reordering a read
     * shifts every later value: swapping the totalFee and totalFavFee reads would silently
     * exchange the two prices without any error.
     */
    public Taocan(Parcel in) {
        this.goodsid = in.readInt();
        this.name = in.readString();
        // readArrayList needs the MiItem class loader to locate and rebuild, through
        // MiItem.CREATOR, the Parcelable elements that writeList stored. A list written as null
        // comes back as null.
        this.miitem = in.readArrayList(MiItem.class.getClassLoader());
        this.dealerName = in.readString();
        this.dealerid = in.readInt();
        this.dealerAdderss = in.readString();
        this.orderCount = in.readInt();
        this.totalFee = in.readInt();
        this.totalFavFee = in.readInt();
        this.expiress = in.readString();
        this.description = in.readString();
        this.distance = in.readInt();
        this.dealerPhone = in.readString();
        this.businessModel = in.readInt();
        this.workDiscount = in.readInt();
        this.mDiscount = in.readInt();
        // createIntArray allocates a new array sized from the stored length, matching the final
        // writeIntArray in writeToParcel.
        this.coupons = in.createIntArray();
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling a Taocan.
     */
    public static final Creator<Taocan> CREATOR = new TaocanCreator();

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all seventeen fields, in the same order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.goodsid);
        dest.writeString(this.name);
        // writeList stores each MiItem with its class name and its own writeToParcel output, which
        // the matching readArrayList in the constructor depends on.
        dest.writeList(this.miitem);
        dest.writeString(this.dealerName);
        dest.writeInt(this.dealerid);
        dest.writeString(this.dealerAdderss);
        dest.writeInt(this.orderCount);
        dest.writeInt(this.totalFee);
        dest.writeInt(this.totalFavFee);
        dest.writeString(this.expiress);
        dest.writeString(this.description);
        dest.writeInt(this.distance);
        dest.writeString(this.dealerPhone);
        dest.writeInt(this.businessModel);
        dest.writeInt(this.workDiscount);
        dest.writeInt(this.mDiscount);
        dest.writeIntArray(this.coupons);
    }

    /**
     * Parcelable package item that carries itemname and then itemdesc through the parcel.
     */
    public static final class MiItem implements Parcelable {

        private String itemname;

        private String itemdesc;

        private String itemid;

        public String getItemname() {
            return itemname;
        }

        public String getItemdesc() {
            return itemdesc;
        }

        /**
         * Reads the two strings in the same order writeToParcel writes them; changing one side
         * alone swaps name and description.
         */
        public MiItem(Parcel in) {
            this.itemname = in.readString();
            this.itemdesc = in.readString();
        }

        /**
         * Creator instance for this type; MiItemCreator produces MiItem objects and correctly
         * typed MiItem arrays.
         */
        public static final Creator<MiItem> CREATOR = new MiItemCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.itemname);
            dest.writeString(this.itemdesc);
        }

    }

}
