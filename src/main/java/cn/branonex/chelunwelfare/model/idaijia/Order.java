/*
 * Carries one driving-service order between Android components as a Parcelable: customer and
 * location details, timing, money amounts as strings, and an optional Driver. writeToParcel and
 * the Parcel constructor must walk the fields in the same sequence. The Driver is nested inline
 * after a presence flag, so Driver's own parcel format becomes part of Order's. CREATOR, through
 * OrderCreator, is the entry point Android uses to rebuild an Order, and all money and distance
 * values stay strings with no arithmetic here.
 */
package cn.branonex.chelunwelfare.model.idaijia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All fields travel through a Parcel; see writeToParcel.
 */
public class Order implements Parcelable {
    // 地址
    private String Address;
    // 预约时间
    private String AppointTime;
    // 业务种类
    private String BusinessType;
    // 用户电话
    private String CellPhone;
    // 用户名字
    private String CustomerName;
    // 纬度
    private String Lat;
    // 经度
    private String Lng;
    // 定单号
    private String OrderId;
    // 定单状态
    private String Status;
    private String Ucode;
    private String OrderTime;
    // 代驾司机
    private Driver Carer;
    /**
     * 行驶的费用、折扣的费用、总费用
     */
    private String MileageMoney, DiscountMoney, AllMoney;
    /**
     * 折扣的代码
     */
    private String RecommendCode;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAppointTime() {
        return AppointTime;
    }

    public void setAppointTime(String appointTime) {
        AppointTime = appointTime;
    }

    public String getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(String businessType) {
        BusinessType = businessType;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUcode() {
        return Ucode;
    }

    public void setUcode(String ucode) {
        Ucode = ucode;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    /**
     * May return null, since Carer is optional both through setCarer and across a Parcel.
     */
    public Driver getCarer() {
        return Carer;
    }

    public void setCarer(Driver carer) {
        Carer = carer;
    }

    public String getWaitTime() {
        return WaitTime;
    }

    public void setWaitTime(String waitTime) {
        WaitTime = waitTime;
    }

    public String getWaitMoney() {
        return WaitMoney;
    }

    public void setWaitMoney(String waitMoney) {
        WaitMoney = waitMoney;
    }

    public String getMileage() {
        return Mileage;
    }

    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    public String getMileageMoney() {
        return MileageMoney;
    }

    public void setMileageMoney(String mileageMoney) {
        MileageMoney = mileageMoney;
    }

    public String getRecommendCode() {
        return RecommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        RecommendCode = recommendCode;
    }

    public String getDiscountMoney() {
        return DiscountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        DiscountMoney = discountMoney;
    }

    public String getAllMoney() {
        return AllMoney;
    }

    public void setAllMoney(String allMoney) {
        AllMoney = allMoney;
    }

    /**
     * Android finds this public static field by name when unparcelling. OrderCreator hands each
     * Parcel to the Order(Parcel) constructor.
     */
    public static final Parcelable.Creator<Order> CREATOR = new OrderCreator();

    // 等待的时间
    private String WaitTime;
    // 等待的费用
    private String WaitMoney;
    // 行驶的里程
    private String Mileage;

    /**
     * No file descriptors are written, hence 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eighteen strings, then a driver-present flag, then the driver if present.
        dest.writeString(Address);
        dest.writeString(AppointTime);
        dest.writeString(BusinessType);
        dest.writeString(CellPhone);
        dest.writeString(CustomerName);
        dest.writeString(Lat);
        dest.writeString(Lng);
        // Status and Ucode are written ahead of OrderId, not in declaration order. The Parcel
        // constructor reads the same sequence, so any reordering must be mirrored there, or each
        // later string lands in the wrong field.
        dest.writeString(Status);
        dest.writeString(Ucode);
        dest.writeString(OrderTime);
        dest.writeString(OrderId);
        dest.writeString(WaitTime);
        dest.writeString(WaitMoney);
        dest.writeString(Mileage);
        dest.writeString(MileageMoney);
        dest.writeString(DiscountMoney);
        dest.writeString(AllMoney);
        dest.writeString(RecommendCode);
        // Carer may be unset; a flag tells the reader whether it follows.
        dest.writeInt(Carer != null ? 1 : 0);
        if (Carer != null) {
            // The Driver's data follows inline using the same flags. Driver(Parcel) must therefore
            // consume exactly what Driver.writeToParcel produces here.
            Carer.writeToParcel(dest, flags);
        }
    }

    /**
     * Reads the eighteen strings back in writeToParcel's sequence. For example, swapping only the
     * Status and OrderId reads here would give Status the order id and OrderId the status text.
     */
    public Order(Parcel in) {
        Address = in.readString();
        AppointTime = in.readString();
        BusinessType = in.readString();
        CellPhone = in.readString();
        CustomerName = in.readString();
        Lat = in.readString();
        Lng = in.readString();
        Status = in.readString();
        Ucode = in.readString();
        OrderTime = in.readString();
        OrderId = in.readString();
        WaitTime = in.readString();
        WaitMoney = in.readString();
        Mileage = in.readString();
        MileageMoney = in.readString();
        DiscountMoney = in.readString();
        AllMoney = in.readString();
        RecommendCode = in.readString();
        // A nonzero flag means a Driver follows. With 0, Carer stays null, matching an order
        // written with no driver.
        if (in.readInt() != 0) {
            Carer = new Driver(in);
        }
    }
}
