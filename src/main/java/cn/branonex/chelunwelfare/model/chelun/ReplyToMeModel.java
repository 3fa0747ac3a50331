/*
 * Holds one reply as plain fields, set through setters or by ReplyToMeCreator, and flattens it
 * into an Android Parcel so it can be passed between components. writeToParcel and
 * ReplyToMeCreator share one fixed field order, so the two must change together. Most fields are
 * Strings, including counters such as admires; admired and good_answer are ints, and img is a list
 * of ImageModel.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A reply (post) in a topic. img is package-visible because ReplyToMeCreator assigns it.
 */
public class ReplyToMeModel implements Parcelable {
    /**
     * Parcel readers find the creator under the CREATOR name; it rebuilds the object from the
     * sequence that writeToParcel emits.
     */
    public static final Parcelable.Creator<ReplyToMeModel> CREATOR = new ReplyToMeCreator();
    private String pid;
    private String tid;
    private String oid;
    private String uoid;
    private String imgoid;
    private String type;
    private String content;
    private String uid;
    private String quote_pid;
    private String quote_uid;
    private String ctime;
    private String admires;
    private int admired;
    private int good_answer;
    List<ImageModel> img;
    private String imgs;
    private String country;
    private String province;
    private String city;
    private String city_name;
    private Media media;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * uoid, imgoid, country, province and city have setters but no getters, so apart from those
     * setters they are reached only through the parcel.
     */
    public void setUoid(String uoid) {
        this.uoid = uoid;
    }

    public void setImgoid(String imgoid) {
        this.imgoid = imgoid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getQuote_pid() {
        return quote_pid;
    }

    public void setQuote_pid(String quote_pid) {
        this.quote_pid = quote_pid;
    }

    public String getQuote_uid() {
        return quote_uid;
    }

    public void setQuote_uid(String quote_uid) {
        this.quote_uid = quote_uid;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getAdmires() {
        return admires;
    }

    public void setAdmires(String admires) {
        this.admires = admires;
    }

    public int getAdmired() {
        return admired;
    }

    public void setAdmired(int admired) {
        this.admired = admired;
    }

    public int getGood_answer() {
        return good_answer;
    }

    public void setGood_answer(int good_answer) {
        this.good_answer = good_answer;
    }

    public List<ImageModel> getImg() {
        return img;
    }

    public void setImg(List<ImageModel> img) {
        this.img = img;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * media has no setter and is not written to the parcel, so a copy made from a Parcel has
     * nothing to restore it from.
     */
    public Media getMedia() {
        return media;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The order ReplyToMeCreator reads; img goes through writeList to pair with readArrayList.
     * media is not parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds twelve strings, two ints, the image list, then five more strings. The
        // reader must consume them in exactly this sequence, because a Parcel has no field names
        // and one skipped or swapped read shifts every later value.
        dest.writeString(pid);
        dest.writeString(tid);
        dest.writeString(oid);
        dest.writeString(uoid);
        dest.writeString(imgoid);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(uid);
        dest.writeString(quote_pid);
        dest.writeString(quote_uid);
        dest.writeString(ctime);
        dest.writeString(admires);
        // admired and good_answer are written as ints, so the matching reads at these two
        // positions must be readInt; a readString here would misalign everything that follows.
        dest.writeInt(admired);
        dest.writeInt(good_answer);
        // writeList stores the size, or -1 for a null list, and then writes each ImageModel
        // through writeValue. A null img therefore comes back as null, and ImageModel must be a
        // type that writeValue accepts.
        dest.writeList(img);
        dest.writeString(imgs);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(city_name);
    }
}
