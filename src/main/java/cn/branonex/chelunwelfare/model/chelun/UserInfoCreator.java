/*
 * Rebuilds a UserInfo from a Parcel by assigning seventy fields directly in one fixed sequence,
 * mixing strings with ints, one float and one long. Parcel values carry no names, so each read
 * takes the next slot the writer filled. Inserting, dropping or retyping a field on one side
 * without the same change on the other corrupts every field read after it.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator implements Parcelable.Creator<UserInfo> {
    @Override
    public UserInfo createFromParcel(Parcel in) {
        UserInfo _instance = new UserInfo();
        _instance.uid = in.readString();
        _instance.nick = in.readString();
        _instance.sign = in.readString();
        _instance.reg_ip = in.readString();
        _instance.reg_time = in.readString();
        _instance.reg_openid = in.readString();
        _instance.type = in.readString();
        _instance.identity = in.readString();
        _instance.gold = in.readString();
        _instance.topics = in.readString();
        _instance.posts = in.readString();
        _instance.kernels = in.readString();
        _instance.favorites = in.readString();
        _instance.exp = in.readString();
        _instance.sex = in.readString();
        _instance.avatar = in.readString();
        _instance.admires = in.readString();
        _instance.gods = in.readString();
        _instance.imgs = in.readString();
        _instance.forums = in.readString();
        // level is the first int in the sequence; the writer must use writeInt here, not
        // writeString.
        _instance.level = in.readInt();
        _instance.ctime = in.readString();
        _instance.cartype = in.readString();
        _instance.cityid = in.readString();
        _instance.city_name = in.readString();
        _instance.phone = in.readString();
        _instance.last_topic_time = in.readString();
        _instance.need_exp = in.readString();
        _instance.level_up_percent = in.readString();
        _instance.driving_years = in.readInt();
        _instance.wallpaper = in.readString();
        _instance.secure_level = in.readInt();
        _instance.car_name = in.readString();
        _instance.carno = in.readString();
        _instance.is_manager = in.readInt();
        _instance.is_helper = in.readInt();
        // fuel_percent is the only float, read with readFloat between the is_helper int and the
        // fuel_time string.
        _instance.fuel_percent = in.readFloat();
        _instance.fuel_time = in.readString();
        _instance.small_logo = in.readString();
        _instance.small_logo_h = in.readString();
        _instance.small_logo_w = in.readString();
        _instance.actCodeNums = in.readString();
        _instance.actCodeHint = in.readString();
        _instance.change_carnum = in.readString();
        _instance.speech_enable = in.readInt();
        _instance.no_speech_hint = in.readString();
        _instance.pinyinStr = in.readString();
        _instance.friend_time = in.readString();
        _instance.name = in.readString();
        _instance.following_total = in.readString();
        _instance.follower_total = in.readString();
        _instance.is_following = in.readInt();
        _instance.is_follower = in.readInt();
        _instance.is_ignore = in.readInt();
        _instance.auth = in.readInt();
        _instance.is_son_manager = in.readInt();
        _instance.power = in.readInt();
        _instance.no = in.readString();
        _instance.prefix = in.readString();
        _instance.group_manage = in.readInt();
        // last_msg_time is the only long; readLong consumes eight bytes, so reading it as an int
        // would leave the next string misaligned.
        _instance.last_msg_time = in.readLong();
        _instance.group_num = in.readString();
        _instance.act_num = in.readString();
        _instance.act_group_num = in.readString();
        _instance.birthday = in.readString();
        _instance.city_fid = in.readString();
        _instance.band_fid = in.readString();
        _instance.star_type = in.readString();
        _instance.if_online = in.readInt();
        // wallpaper_num is the last value read, so the writer's final write must be an int.
        _instance.wallpaper_num = in.readInt();
        return _instance;
    }

    @Override
    public UserInfo[] newArray(int size) {
        // Returns an array of the requested length with every slot null, for Parcel code that
        // reads UserInfo arrays.
        return new UserInfo[size];
    }
}
