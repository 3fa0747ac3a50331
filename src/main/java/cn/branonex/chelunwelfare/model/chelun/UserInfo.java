/*
 * Carries one forum user's profile, filled through setters or rebuilt by UserInfoCreator, and
 * passes it between components as an Android Parcel. writeToParcel emits the fields in declaration
 * order, each with its own write type, and UserInfoCreator must read back the same sequence with
 * the same types. Only a few fields have accessors. getBeizName derives a display name from name
 * and nick, and isMan and isWoman read the sex code.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A forum user. Most counters are Strings as the server sends them; level, driving_years,
 * secure_level, power and the is_ and auth flags are ints. The parcelled fields are
 * package-visible because UserInfoCreator assigns them.
 */
public class UserInfo implements Parcelable {
    /**
     * Parcel readers look up the creator under the CREATOR name; it must rebuild the object from
     * the sequence written below.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();
    String uid;
    String nick;
    String sign;
    String reg_ip;
    String reg_time;
    String reg_openid;
    String type;
    String identity;
    String gold;
    String topics;
    String posts;
    String kernels;
    String favorites;
    String exp;
    String sex;
    String avatar;
    String admires;
    String gods;
    String imgs;
    String forums;
    int level;
    String ctime;
    String cartype;
    String cityid;
    String city_name;
    String phone;
    String last_topic_time;
    String need_exp;
    String level_up_percent;
    int driving_years;
    String wallpaper;
    int secure_level;
    String car_name;
    String carno;
    int is_manager;
    int is_helper;
    /**
     * This is the only float field. It is written with writeFloat, so the reader needs readFloat
     * at that position.
     */
    float fuel_percent;
    String fuel_time;
    String small_logo;
    String small_logo_h;
    String small_logo_w;
    String actCodeNums;
    String actCodeHint;
    String change_carnum;
    int speech_enable;
    String no_speech_hint;
    String pinyinStr;
    String friend_time;
    String name;
    String following_total;
    String follower_total;
    int is_following;
    int is_follower;
    int is_ignore;
    int auth;
    int is_son_manager;
    int power;
    String no;
    String prefix;
    int group_manage;
    /**
     * This is the only long field. writeLong writes eight bytes, so a readInt in its place would
     * misread every value after it.
     */
    long last_msg_time;
    String group_num;
    String act_num;
    String act_group_num;
    String birthday;
    String city_fid;
    String band_fid;
    String star_type;
    int if_online;
    int wallpaper_num;
    // Not parcelled; keys not visible in the code, they are the plain spellings of the getters.
    private int is_ban;
    private String admin_type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSign() {
        return sign;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevel() {
        return level;
    }

    public void setSecure_level(int secure_level) {
        this.secure_level = secure_level;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public String getSmall_logo() {
        return small_logo;
    }

    public String getSmall_logo_h() {
        return small_logo_h;
    }

    public String getSmall_logo_w() {
        return small_logo_w;
    }

    public String getFollower_total() {
        return follower_total;
    }

    public void setFollower_total(String follower_total) {
        this.follower_total = follower_total;
    }

    public int getIs_following() {
        return is_following;
    }

    public void setIs_following(int is_following) {
        this.is_following = is_following;
    }

    public int getIs_follower() {
        return is_follower;
    }

    public void setIs_ignore(int is_ignore) {
        this.is_ignore = is_ignore;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getIs_son_manager() {
        return is_son_manager;
    }

    public String getNo() {
        return no;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getIs_ban() {
        return is_ban;
    }

    public void setIs_ban(int is_ban) {
        this.is_ban = is_ban;
    }

    public String getAdmin_type() {
        return admin_type;
    }

    /**
     * The name to show: the remark name (name) when set, else the nickname.
     */
    public String getBeizName() {
        // A null or empty name falls back to nick. For example, name "" with nick "abc" returns
        // "abc", while name "x" returns "x". The result is still null when name is empty or null
        // and nick is null.
        return name == null || name.length() == 0 ? nick : name;
    }

    /**
     * sex is "1" for a man and "0" for a woman.
     */
    public boolean isMan() {
        // Calling equals on the literal means a null sex gives false with no null check. Any value
        // other than "1" or "0", including null, makes both isMan and isWoman false.
        return "1".equals(sex);
    }

    public boolean isWoman() {
        return "0".equals(sex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order and types UserInfoCreator reads. is_ban and admin_type are not parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seventy values in declaration order: 53 strings, 15 ints, one float and one long.
        dest.writeString(uid);
        dest.writeString(nick);
        dest.writeString(sign);
        dest.writeString(reg_ip);
        dest.writeString(reg_time);
        dest.writeString(reg_openid);
        dest.writeString(type);
        dest.writeString(identity);
        dest.writeString(gold);
        dest.writeString(topics);
        dest.writeString(posts);
        dest.writeString(kernels);
        dest.writeString(favorites);
        dest.writeString(exp);
        dest.writeString(sex);
        dest.writeString(avatar);
        dest.writeString(admires);
        dest.writeString(gods);
        dest.writeString(imgs);
        dest.writeString(forums);
        // This is the first int in the stream. From here on, each read type in UserInfoCreator
        // must match the write type at the same position, or every later field is misread.
        dest.writeInt(level);
        dest.writeString(ctime);
        dest.writeString(cartype);
        dest.writeString(cityid);
        dest.writeString(city_name);
        dest.writeString(phone);
        dest.writeString(last_topic_time);
        dest.writeString(need_exp);
        dest.writeString(level_up_percent);
        dest.writeInt(driving_years);
        dest.writeString(wallpaper);
        dest.writeInt(secure_level);
        dest.writeString(car_name);
        dest.writeString(carno);
        dest.writeInt(is_manager);
        dest.writeInt(is_helper);
        dest.writeFloat(fuel_percent);
        dest.writeString(fuel_time);
        dest.writeString(small_logo);
        dest.writeString(small_logo_h);
        dest.writeString(small_logo_w);
        dest.writeString(actCodeNums);
        dest.writeString(actCodeHint);
        dest.writeString(change_carnum);
        dest.writeInt(speech_enable);
        dest.writeString(no_speech_hint);
        dest.writeString(pinyinStr);
        dest.writeString(friend_time);
        // name holds the remark that getBeizName prefers over nick.
        dest.writeString(name);
        dest.writeString(following_total);
        dest.writeString(follower_total);
        dest.writeInt(is_following);
        dest.writeInt(is_follower);
        dest.writeInt(is_ignore);
        dest.writeInt(auth);
        dest.writeInt(is_son_manager);
        dest.writeInt(power);
        dest.writeString(no);
        dest.writeString(prefix);
        dest.writeInt(group_manage);
        dest.writeLong(last_msg_time);
        dest.writeString(group_num);
        dest.writeString(act_num);
        dest.writeString(act_group_num);
        dest.writeString(birthday);
        dest.writeString(city_fid);
        dest.writeString(band_fid);
        dest.writeString(star_type);
        dest.writeInt(if_online);
        // To add a field, append a write here and a matching read at the same position in
        // UserInfoCreator.
        dest.writeInt(wallpaper_num);
    }
}
