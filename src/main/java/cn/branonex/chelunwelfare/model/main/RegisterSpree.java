/*
 * Holds a record read from JSON (id, name, picture, code, content, version) and makes it
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSpree implements Parcelable {
    private long id;
    private String name;
    private String descPic;
    private String code;
    private String content;
    private int version;

    /**
     * Missing keys give 0 for id and version and an empty string for the text fields.
     */
    public RegisterSpree(JSONObject data) throws JSONException {
        id = data.optLong("id");
        name = data.optString("name");
        descPic = data.optString("descPic");
        code = data.optString("code");
        content = data.optString("content");
        version = data.optInt("version");
    }

    public int getVersion() {
        return version;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescPic() {
        return descPic;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    //parcelable part
    public RegisterSpree(Parcel src) {
        // Reads the fields in the order writeToParcel writes them.
        name = src.readString();
        descPic = src.readString();
        code = src.readString();
        content = src.readString();
        id = src.readLong();
        version = src.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(descPic);
        dest.writeString(code);
        dest.writeString(content);
        dest.writeLong(id);
        dest.writeInt(version);
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<RegisterSpree> CREATOR = new RegisterSpreeCreator();
    //parcelable part end
}
