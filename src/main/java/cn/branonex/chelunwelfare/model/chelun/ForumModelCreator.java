/*
 * Rebuilds a ForumModel from a Parcel by assigning its package-visible fields one read at a time.
 * A Parcel carries no field names, so these reads must match ForumModel.writeToParcel in both
 * order and type; one missing, extra or swapped read shifts every value after it. Nested objects
 * come back through readParcelable, each with its own class's loader.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ForumModel in the order and types ForumModel.writeToParcel writes them: 19 strings,
 * 6 ints, the last topic, fuel_status, the fueling values, admin and the group and online counts.
 */
final class ForumModelCreator implements Parcelable.Creator<ForumModel> {
    @Override
    public ForumModel createFromParcel(Parcel in) {
        ForumModel _instance = new ForumModel();
        _instance.fid = in.readString();
        _instance.cid = in.readString();
        _instance.uid = in.readString();
        _instance.name = in.readString();
        _instance.sort_name = in.readString();
        _instance.picture = in.readString();
        _instance.is_new = in.readString();
        _instance.topics = in.readString();
        _instance.allposts = in.readString();
        _instance.all_topics = in.readString();
        _instance.all_posts = in.readString();
        _instance.type = in.readString();
        _instance.members = in.readString();
        _instance.join_limit = in.readString();
        _instance.join_level = in.readString();
        _instance.support_count = in.readString();
        _instance.affiche = in.readString();
        _instance.intro = in.readString();
        _instance.hot = in.readString();
        // The int reads start here; reading a written String as an int, or the reverse, misaligns
        // the rest of the stream.
        _instance.have_supported = in.readInt();
        _instance.s_o_j = in.readInt();
        _instance.is_helper = in.readInt();
        _instance.is_manager = in.readInt();
        _instance.is_member = in.readInt();
        _instance.is_sign_in = in.readInt();
        _instance.last_topic_id = in.readString();
        _instance.last_topic_title = in.readString();
        _instance.last_topic_uid = in.readString();
        // readParcelable returns null when a null was written, so fuel_status may be null.
        _instance.fuel_status = (JiaYouStatusModel) in.readParcelable(JiaYouStatusModel.class.getClassLoader());
        // From here ints and strings alternate, so each read's type must follow the writer
        // exactly.
        _instance.lv = in.readInt();
        _instance.fueling_time = in.readString();
        _instance.rank = in.readInt();
        _instance.fueling_date = in.readString();
        _instance.fueling_rank = in.readInt();
        _instance.car_type = in.readInt();
        _instance.auth = in.readInt();
        _instance.forum_sign = in.readString();
        _instance.friends_count = in.readString();
        _instance.new_members = in.readString();
        // Like fuel_status, admin comes back null if it was written as null.
        _instance.admin = (BisAdminModel) in.readParcelable(BisAdminModel.class.getClassLoader());
        _instance.group_num = in.readInt();
        _instance.official = in.readString();
        _instance.if_flooding = in.readString();
        // Last read; any field added to the writer after online_num needs a matching read here.
        _instance.online_num = in.readInt();
        return _instance;
    }

    @Override
    public ForumModel[] newArray(int size) {
        return new ForumModel[size];
    }
}
