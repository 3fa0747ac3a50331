/*
 * Holds one designated driver's profile as twelve String fields and moves it through Android
 * Parcels. Driver(Parcel) and writeToParcel handle the fields in the same order, so a driver
 * written by one is rebuilt by the other. All values, including the star rating, counts and
 * coordinates, are kept as text.
 */
package cn.branonex.chelunwelfare.model.idaijia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 代驾司机. Keys are PascalCase like the other idaijia models (Order, EvaluateSet). The parcel
 * holds every field in declaration order; Order writes it last and reads it back with Driver(Parcel).
 */
public class Driver implements Parcelable {
    /**
     * DriverCreator is what Parcel readers find under the CREATOR name. Driver(Parcel) is public,
     * so other code can also read a Driver straight from a parcel.
     */
    public static final Parcelable.Creator<Driver> CREATOR = new DriverCreator();

    // 名字
    private String Name;
    // 头像
    private String Pic;
    // 星级，整数
    private String Xinji;
    // 代驾次数
    private String Cishu;
    // 驾龄
    private String Jialin;
    // 距离
    private String Juli;
    // 纬度
    private String Lat;
    // 经度
    private String Lng;
    // 电话
    private String Phone;
    // 司机工号
    private String Ucode;
    // 好评率
    private String Goodrate;
    // 满意度
    private String SatisfactionRate;

    /**
     * Leaves every field null.
     */
    public Driver() {
    }

    /**
     * Reads twelve strings in field order and must mirror writeToParcel exactly. A Parcel carries
     * no field names, so a missing or extra read shifts every value after it, including those of
     * an enclosing parcel.
     */
    public Driver(Parcel in) {
        Name = in.readString();
        Pic = in.readString();
        Xinji = in.readString();
        Cishu = in.readString();
        Jialin = in.readString();
        Juli = in.readString();
        Lat = in.readString();
        Lng = in.readString();
        Phone = in.readString();
        Ucode = in.readString();
        Goodrate = in.readString();
        SatisfactionRate = in.readString();
    }

    public String getName() {
        return Name;
    }

    public String getPic() {
        return Pic;
    }

    public String getXinji() {
        return Xinji;
    }

    public String getCishu() {
        return Cishu;
    }

    public String getJialin() {
        return Jialin;
    }

    public String getJuli() {
        return Juli;
    }

    public String getLat() {
        return Lat;
    }

    public String getLng() {
        return Lng;
    }

    public String getPhone() {
        return Phone;
    }

    public String getUcode() {
        return Ucode;
    }

    public String getGoodrate() {
        return Goodrate;
    }

    public String getSatisfactionRate() {
        return SatisfactionRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same twelve strings in the same order that Driver(Parcel) reads them. A null
        // field is written as a null string and is read back as null.
        dest.writeString(Name);
        dest.writeString(Pic);
        dest.writeString(Xinji);
        dest.writeString(Cishu);
        dest.writeString(Jialin);
        dest.writeString(Juli);
        dest.writeString(Lat);
        dest.writeString(Lng);
        dest.writeString(Phone);
        dest.writeString(Ucode);
        dest.writeString(Goodrate);
        dest.writeString(SatisfactionRate);
    }
}
