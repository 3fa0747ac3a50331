package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A topic tag of a forum. Fields are package-visible because TagCreator assigns them.
 */
public class TagModel implements Parcelable {
    public static final Parcelable.Creator<TagModel> CREATOR = new TagCreator();
    String id;
    String fid;
    String name;
    int type;
    String ctime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * id, fid, name, type, ctime: the order TagCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fid);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(ctime);
    }
}
