/*
 * Describes one forum: its ids, counters, membership and role flags, fueling status, admin lists
 * and an optional host forum. Most values are mutable fields with plain accessors. Two methods
 * derive results: formatTopicCount turns the string topic count into a short label, and getHost
 * reads the count from host_forum or returns 0. writeToParcel writes a fixed subset of the fields
 * in a fixed order for the reader behind CREATOR.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ForumModel extends IBisDragModel implements Parcelable {
	/**
	 * type is held as a String, so this constant is a String too, and comparing the two needs
	 * equals rather than ==.
	 */
	public static final String FORUM_TYPE_GUANFANG = "4";

	public static final Parcelable.Creator<ForumModel> CREATOR = new ForumModelCreator();

	/**
	 * Counters such as members, topics and all_posts are held as Strings, so any code doing
	 * arithmetic on them has to parse them first, as formatTopicCount does for topics.
	 */
	protected String fid;
	protected String cid;
	protected String uid;
	protected String name;
	protected String sort_name;
	protected String members;
	protected String join_limit;
	protected String join_level;
	protected String picture;
	protected String is_new;
	protected String topics;
	protected String allposts;
	protected String all_topics;
	protected String all_posts;
	protected String type;
	protected String support_count;
	protected int car_type;
	protected String affiche;
	protected String intro;
	protected String hot;
	protected int have_supported;
	/**
	 * The is_* and have_supported flags are ints, not booleans, and are 0 until set.
	 */
	protected int s_o_j;
	protected int is_helper;
	protected int is_manager;
	protected int is_member;
	protected int is_sign_in;
	/**
	 * Written with writeParcelable, so it can be null and still survive a parcel round trip.
	 */
	protected BisAdminModel admin;

	protected String last_topic_id;
	protected String last_topic_title;
	protected String last_topic_uid;
	int group_num;

	protected JiaYouStatusModel fuel_status;
	protected int lv;
	protected String fueling_time;
	protected int rank;
	protected String fueling_date;
	protected int fueling_rank;
	protected int auth;
	/**
	 * son_manager_power, is_son_manager, apply_nums, latest_fueling_users, host_forum and tags are
	 * not written by writeToParcel, so they are not carried through a parcel.
	 */
	protected int son_manager_power;
	protected int is_son_manager;

	protected String forum_sign;
	protected String friends_count;
	protected String new_members;
	protected int apply_nums;
	protected List<UserInfo> latest_fueling_users;
	private HostForumModel host_forum;

	private List<TagModel> tags;

	String official;
	/**
	 * city_name, act_city, gd_act_city, last_group_time and last_act_time are also left out of
	 * writeToParcel. So are the two flags inherited from IBisDragModel.
	 */
	private String city_name;
	private String act_city;
	private String gd_act_city;
	private String last_group_time;
	private String last_act_time;
	String if_flooding;
	int online_num;
	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSort_name() {
		return sort_name;
	}

	public void setSort_name(String sort_name) {
		this.sort_name = sort_name;
	}

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}

	public String getJoin_limit() {
		return join_limit;
	}

	public void setJoin_limit(String join_limit) {
		this.join_limit = join_limit;
	}

	public String getJoin_level() {
		return join_level;
	}

	public void setJoin_level(String join_level) {
		this.join_level = join_level;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getIs_new() {
		return is_new;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}

	public String getTopics() {
		return topics;
	}

	public void setTopics(String topics) {
		this.topics = topics;
	}

	public String getAllposts() {
		return allposts;
	}

	public void setAllposts(String allposts) {
		this.allposts = allposts;
	}

	public String getAll_topics() {
		return all_topics;
	}

	public void setAll_topics(String all_topics) {
		this.all_topics = all_topics;
	}

	public String getAll_posts() {
		return all_posts;
	}

	public void setAll_posts(String all_posts) {
		this.all_posts = all_posts;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSupport_count() {
		return support_count;
	}

	public void setSupport_count(String support_count) {
		this.support_count = support_count;
	}

	public String getAffiche() {
		return affiche;
	}

	public void setAffiche(String affiche) {
		this.affiche = affiche;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public int getHave_supported() {
		return have_supported;
	}

	public void setHave_supported(int have_supported) {
		this.have_supported = have_supported;
	}

	public int getS_o_j() {
		return s_o_j;
	}

	public void setS_o_j(int s_o_j) {
		this.s_o_j = s_o_j;
	}

	public int getIs_helper() {
		return is_helper;
	}

	public void setIs_helper(int is_helper) {
		this.is_helper = is_helper;
	}

	public int getIs_manager() {
		return is_manager;
	}

	public void setIs_manager(int is_manager) {
		this.is_manager = is_manager;
	}

	public BisAdminModel getAdmin() {
		return admin;
	}

	public void setAdmin(BisAdminModel admin) {
		this.admin = admin;
	}

	public int getIs_member() {
		return is_member;
	}

	public void setIs_member(int is_member) {
		this.is_member = is_member;
	}

	public String getLast_topic_id() {
		return last_topic_id;
	}

	public void setLast_topic_id(String last_topic_id) {
		this.last_topic_id = last_topic_id;
	}

	public String getLast_topic_title() {
		return last_topic_title;
	}

	public void setLast_topic_title(String last_topic_title) {
		this.last_topic_title = last_topic_title;
	}

	public String getLast_topic_uid() {
		return last_topic_uid;
	}

	public void setLast_topic_uid(String last_topic_uid) {
		this.last_topic_uid = last_topic_uid;
	}

	public int getIs_sign_in() {
		return is_sign_in;
	}

	public void setIs_sign_in(int is_sign_in) {
		this.is_sign_in = is_sign_in;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	public List<UserInfo> getLatest_fueling_users() {
		return latest_fueling_users;
	}

	public void setLatest_fueling_users(List<UserInfo> latest_fueling_users) {
		this.latest_fueling_users = latest_fueling_users;
	}

	public JiaYouStatusModel getFuel_status() {
		return fuel_status;
	}

	public void setFuel_status(JiaYouStatusModel fuel_status) {
		this.fuel_status = fuel_status;
	}

	public int getLv() {
		return lv;
	}

	public void setLv(int lv) {
		this.lv = lv;
	}

	public String getFueling_time() {
		return fueling_time;
	}

	public void setFueling_time(String fueling_time) {
		this.fueling_time = fueling_time;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getFueling_date() {
		return fueling_date;
	}

	public void setFueling_date(String fueling_date) {
		this.fueling_date = fueling_date;
	}

	public int getFueling_rank() {
		return fueling_rank;
	}

	public void setFueling_rank(int fueling_rank) {
		this.fueling_rank = fueling_rank;
	}

	public int getCar_type() {
		return car_type;
	}

	public void setCar_type(int car_type) {
		this.car_type = car_type;
	}

	public int getAuth() {
		return auth;
	}

	public void setAuth(int auth) {
		this.auth = auth;
	}

	public int getSon_manager_power() {
		return son_manager_power;
	}

	public void setSon_manager_power(int son_manager_power) {
		this.son_manager_power = son_manager_power;
	}

	public int getIs_son_manager() {
		return is_son_manager;
	}

	public void setIs_son_manager(int is_son_manager) {
		this.is_son_manager = is_son_manager;
	}

	public String getForum_sign() {
		return forum_sign;
	}

	public void setForum_sign(String forum_sign) {
		this.forum_sign = forum_sign;
	}

	public String getFriends_count() {
		return friends_count;
	}

	public void setFriends_count(String friends_count) {
		this.friends_count = friends_count;
	}

	public String getNew_members() {
		return new_members;
	}

	public void setNew_members(String new_members) {
		this.new_members = new_members;
	}

	public int getApply_nums() {
		return apply_nums;
	}

	public void setApply_nums(int apply_nums) {
		this.apply_nums = apply_nums;
	}

	public HostForumModel getHost_forum() {
		return host_forum;
	}

	public void setHost_forum(HostForumModel host_forum) {
		this.host_forum = host_forum;
	}

	public List<TagModel> getTags() {
		return tags;
	}

	public void setTags(List<TagModel> tags) {
		this.tags = tags;
	}

	public int getGroup_num() {
		return group_num;
	}

	public void setGroup_num(int group_num) {
		this.group_num = group_num;
	}

	public String getOfficial() {
		return official;
	}

	public void setOfficial(String official) {
		this.official = official;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getAct_city() {
		return act_city;
	}

	public void setAct_city(String act_city) {
		this.act_city = act_city;
	}

	public String getGd_act_city() {
		return gd_act_city;
	}

	public void setGd_act_city(String gd_act_city) {
		this.gd_act_city = gd_act_city;
	}

	public String getLast_group_time() {
		return last_group_time;
	}

	public void setLast_group_time(String last_group_time) {
		this.last_group_time = last_group_time;
	}

	public String getLast_act_time() {
		return last_act_time;
	}

	public void setLast_act_time(String last_act_time) {
		this.last_act_time = last_act_time;
	}

	public String getIf_flooding() {
		return if_flooding;
	}

	public void setIf_flooding(String if_flooding) {
		this.if_flooding = if_flooding;
	}

	public int getOnline_num() {
		return online_num;
	}

	public void setOnline_num(int online_num) {
		this.online_num = online_num;
	}

	public String formatTopicCount() {
		// Any failure to parse leaves num at 0, including a null topics value or a number too
		// large for an int, both of which make parseInt throw. That case returns "0".
		String topics = getTopics();
		int num = 0;
		try {
			num = Integer.parseInt(topics);
		} catch (Exception e) {
		}

		// Integer division picks the unit and drops the remainder. 12345 gives 1 and so "1w";
		// 19999 also gives "1w"; 5600 gives "5k"; 999 gives "999". A negative value fails both
		// tests and is returned in full, for example "-20000".
		if (num / 10000 > 0) {
			return num / 10000 + "w";
		} else if (num / 1000 > 0) {
			return num / 1000 + "k";
		} else {
			return "" + num;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fid);
		dest.writeString(cid);
		dest.writeString(uid);
		dest.writeString(name);
		dest.writeString(sort_name);
		dest.writeString(picture);
		dest.writeString(is_new);
		dest.writeString(topics);
		dest.writeString(allposts);
		dest.writeString(all_topics);
		dest.writeString(all_posts);
		dest.writeString(type);
		dest.writeString(members);
		dest.writeString(join_limit);
		dest.writeString(join_level);
		dest.writeString(support_count);
		dest.writeString(affiche);
		dest.writeString(intro);
		dest.writeString(hot);
		dest.writeInt(have_supported);
		dest.writeInt(s_o_j);
		dest.writeInt(is_helper);
		dest.writeInt(is_manager);
		dest.writeInt(is_member);
		dest.writeInt(is_sign_in);
		dest.writeString(last_topic_id);
		dest.writeString(last_topic_title);
		dest.writeString(last_topic_uid);
		// writeParcelable also records a null, so a forum without fuel status still parcels.
		dest.writeParcelable(fuel_status, flags);
		dest.writeInt(lv);
		dest.writeString(fueling_time);
		dest.writeInt(rank);
		dest.writeString(fueling_date);
		dest.writeInt(fueling_rank);
		dest.writeInt(car_type);
		dest.writeInt(auth);
		dest.writeString(forum_sign);
		dest.writeString(friends_count);
		dest.writeString(new_members);
		dest.writeParcelable(admin, flags);
		dest.writeInt(group_num);
		dest.writeString(official);
		dest.writeString(if_flooding);
		dest.writeInt(online_num);
	}

	public int getHost() {
		// With no host_forum present this returns 0, so callers get the same result for a missing
		// host forum as for a count of zero.
		return host_forum != null ? host_forum.getHostForums() : 0;
	}
}
