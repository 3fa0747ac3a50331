/*
 * Extends JsonBaseResult with a BisMsgCount as data. That nested bean holds several unread
 * counters, each paired with a content string, plus several long notify and update times. It only
 * stores values, with no logic between them. Callers read getData and then the individual getters;
 * unset numbers read as 0 and unset strings as null.
 */
package cn.branonex.chelunwelfare.model.chelun;

public class JsonMsgCountModle extends JsonBaseResult {

	/**
	 * Static nested, so it can be created without an enclosing JsonMsgCountModle. Every field is
	 * private and reached only through its accessors.
	 */
	public static class BisMsgCount {
		/**
		 * The three counts unread_notifies, unread_reminds and new_friends are ints; no range is
		 * checked, so negative values pass through unchanged.
		 */
		private int unread_notifies;
		private int unread_reminds;
		private int new_friends;
		/**
		 * Each content string belongs to the counter that shares its prefix:
		 * unread_notifies_content goes with unread_notifies, unread_reminds_content with
		 * unread_reminds. Both are set separately, so a count can be nonzero while its content is
		 * null.
		 */
		private String unread_notifies_content ;
		private String unread_reminds_content ;
		/**
		 * unread_topic_admires and unread_forum_notifies follow the same pattern of an int count
		 * with its content string.
		 */
		private int unread_topic_admires ;
		private String unread_topic_admire_content ;
		private int unread_forum_notifies ;
		private String unread_forum_notifies_content ;
		/**
		 * The three notify times are longs, so values beyond the int range fit; their unit is not
		 * fixed here, and each stays 0 when never set.
		 */
		private long ask_notify_time;
		private long group_notify_time;
		private long activity_notify_time;
		/**
		 * unread_user_admires and unread_user_admire_content form one more count with its content
		 * string.
		 */
		private int unread_user_admires;
		private String unread_user_admire_content;

		/**
		 * gif_emoji_update_time is a separate long and is not tied to any unread counter.
		 */
		private long gif_emoji_update_time;

		public int getUnread_notifies() {
			return unread_notifies;
		}

		public void setUnread_notifies(int unread_notifies) {
			this.unread_notifies = unread_notifies;
		}

		public int getUnread_reminds() {
			return unread_reminds;
		}

		public void setUnread_reminds(int unread_reminds) {
			this.unread_reminds = unread_reminds;
		}

		public int getNew_friends() {
			return new_friends;
		}

		public void setNew_friends(int new_friends) {
			this.new_friends = new_friends;
		}

		public String getUnread_notifies_content() {
			return unread_notifies_content;
		}

		public void setUnread_notifies_content(String unread_notifies_content) {
			this.unread_notifies_content = unread_notifies_content;
		}

		public String getUnread_reminds_content() {
			return unread_reminds_content;
		}

		public void setUnread_reminds_content(String unread_reminds_content) {
			this.unread_reminds_content = unread_reminds_content;
		}

		public int getUnread_topic_admires() {
			return unread_topic_admires;
		}

		public void setUnread_topic_admires(int unread_topic_admires) {
			this.unread_topic_admires = unread_topic_admires;
		}

		public String getUnread_topic_admire_content() {
			return unread_topic_admire_content;
		}

		public void setUnread_topic_admire_content(String unread_topic_admire_content) {
			this.unread_topic_admire_content = unread_topic_admire_content;
		}

		public int getUnread_forum_notifies() {
			return unread_forum_notifies;
		}

		public void setUnread_forum_notifies(int unread_forum_notifies) {
			this.unread_forum_notifies = unread_forum_notifies;
		}

		public String getUnread_forum_notifies_content() {
			return unread_forum_notifies_content;
		}

		public void setUnread_forum_notifies_content(String unread_forum_notifies_content) {
			this.unread_forum_notifies_content = unread_forum_notifies_content;
		}

		public long getAsk_notify_time() {
			return ask_notify_time;
		}

		public void setAsk_notify_time(long ask_notify_time) {
			this.ask_notify_time = ask_notify_time;
		}

		public long getGroup_notify_time() {
			return group_notify_time;
		}

		public void setGroup_notify_time(long group_notify_time) {
			this.group_notify_time = group_notify_time;
		}

		public long getActivity_notify_time() {
			return activity_notify_time;
		}

		public void setActivity_notify_time(long activity_notify_time) {
			this.activity_notify_time = activity_notify_time;
		}

		public int getUnread_user_admires() {
			return unread_user_admires;
		}

		public void setUnread_user_admires(int unread_user_admires) {
			this.unread_user_admires = unread_user_admires;
		}

		public String getUnread_user_admire_content() {
			return unread_user_admire_content;
		}

		public void setUnread_user_admire_content(String unread_user_admire_content) {
			this.unread_user_admire_content = unread_user_admire_content;
		}

		public long getGif_emoji_update_time() {
			return gif_emoji_update_time;
		}

		public void setGif_emoji_update_time(long gif_emoji_update_time) {
			this.gif_emoji_update_time = gif_emoji_update_time;
		}
	}

	/**
	 * data is null until set, so callers have to check it before calling any BisMsgCount getter.
	 */
	private BisMsgCount data;

	public BisMsgCount getData() {
		return data;
	}

	public void setData(BisMsgCount data) {
		this.data = data;
	}

}
