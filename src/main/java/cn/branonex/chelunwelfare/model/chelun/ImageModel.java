/*
 * Holds one image's identifiers, url, size, admire state and thumbnail, and carries them inside an
 * Android Parcel. Plain getters and setters read and write the private fields; writeToParcel
 * writes all thirteen in a fixed order, and CREATOR hands the reading back to ImageCreator.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of a topic or reply. width and height are Strings as the server sends them.
 */
public class ImageModel implements Parcelable {
    public static final Parcelable.Creator<ImageModel> CREATOR = new ImageCreator();
    private String imgid;
    private String url;
    /**
     * uid, tid, fid, pid and ctime have setters but no getters, so their values leave the object
     * only through writeToParcel.
     */
    private String uid;
    private String tid;
    private String fid;
    private String pid;
    private String ctime;
    private String admires;
    /**
     * Kept as text; callers that need pixel sizes must parse them, and Integer.parseInt throws on
     * a null or non-number value.
     */
    private String width;
    private String height;
    /**
     * The only int field, so it is the only value written with writeInt.
     */
    private int is_admire;
    private String thumb;
    /**
     * Has a setter and no getter, like the id fields above.
     */
    private String webviewImgTagId;

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getIs_admire() {
        return is_admire;
    }

    public void setIs_admire(int is_admire) {
        this.is_admire = is_admire;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setWebviewImgTagId(String webviewImgTagId) {
        this.webviewImgTagId = webviewImgTagId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ten strings, is_admire, thumb and webviewImgTagId: the order ImageCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgid);
        dest.writeString(url);
        dest.writeString(uid);
        dest.writeString(tid);
        dest.writeString(fid);
        dest.writeString(pid);
        dest.writeString(ctime);
        dest.writeString(admires);
        dest.writeString(width);
        dest.writeString(height);
        // is_admire sits between height and thumb in the stream; moving it changes the position of
        // every later read.
        dest.writeInt(is_admire);
        dest.writeString(thumb);
        dest.writeString(webviewImgTagId);
    }
}
