/*
 * Holds one chat group so it can cross Android component boundaries inside a Parcel. writeToParcel
 * appends the fields one after another: strings with writeString, the three int fields with
 * writeInt, and the two nested objects with writeParcelable. CREATOR points the framework at
 * GroupCreator to rebuild an instance. Adding, removing or reordering a write without the matching
 * change on the reading side shifts every later field.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat group. Fields are package-visible because GroupCreator assigns them.
 */
public class GroupModel implements Parcelable {
    /**
     * The framework finds the creator through a static field with exactly this name, so renaming
     * it breaks unparcelling.
     */
    public static final Parcelable.Creator<GroupModel> CREATOR = new GroupCreator();
    String id;
    String name;
    String uid;
    String fid;
    String description;
    String status;
    String vip;
    GroupType type;
    String logo;
    String join_limit;
    String members;
    String mtime;
    String ctime;
    String show_addr;
    String im_id;
    int is_join;
    String owner_avatar;
    String owner_nick;
    int owner_auth;
    String hide_members;
    String official;
    String act2_id;
    String heat;
    int heat_level;
    /**
     * PoiModel has to implement Parcelable for the writeParcelable call to compile.
     */
    PoiModel poi_info;
    String act_status;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order GroupCreator reads; type and poi_info go through writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(uid);
        dest.writeString(fid);
        dest.writeString(description);
        dest.writeString(status);
        dest.writeString(vip);
        // writeParcelable also records the class name, and writes a null marker when type is null,
        // so a missing type still keeps the stream aligned.
        dest.writeParcelable(type, flags);
        dest.writeString(logo);
        dest.writeString(join_limit);
        dest.writeString(members);
        dest.writeString(mtime);
        dest.writeString(ctime);
        dest.writeString(show_addr);
        dest.writeString(im_id);
        dest.writeInt(is_join);
        dest.writeString(owner_avatar);
        dest.writeString(owner_nick);
        dest.writeInt(owner_auth);
        dest.writeString(hide_members);
        dest.writeString(official);
        dest.writeString(act2_id);
        dest.writeString(heat);
        dest.writeInt(heat_level);
        dest.writeParcelable(poi_info, flags);
        dest.writeString(act_status);
    }

    /**
     * Kind of group: title, type and its member count (an int here).
     */
    public static class GroupType implements Parcelable {
        public static final Parcelable.Creator<GroupType> CREATOR = new GroupTypeCreator();
        String title;
        String type;
        /**
         * Written with writeInt, unlike the String members field of the enclosing GroupModel, so
         * the two cannot share a read call.
         */
        int members;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * title, type, members: the order GroupTypeCreator reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(type);
            dest.writeInt(members);
        }
    }
}
