/*
 * Wraps a result, extending JsonBaseResult, whose data holds a list of AdmireMeMsgModel, maps of
 * users and topics keyed by String, and a pos string. Callers read getData and then its parts, any
 * of which can be null if never set.
 */
package cn.branonex.chelunwelfare.model.chelun;

import java.util.HashMap;
import java.util.List;

public class JsonAdmireMeMsgModel extends JsonBaseResult {
	/**
	 * Static, so it can be created without an outer JsonAdmireMeMsgModel instance.
	 */
	public static class BisAdmireMeMsgModel {
		public List<AdmireMeMsgModel> getAdmire_list() {
			return admire_list;
		}

		public void setAdmire_list(List<AdmireMeMsgModel> admireList) {
			this.admire_list = admireList;
		}

		public HashMap<String, UserInfo> getUsers() {
			return users;
		}

		public void setUsers(HashMap<String, UserInfo> users) {
			this.users = users;
		}

		public HashMap<String, ForumTopicModel> getTopics() {
			return topics;
		}

		public void setTopics(HashMap<String, ForumTopicModel> topics) {
			this.topics = topics;
		}

		public String getPos() {
			return pos;
		}

		public void setPos(String pos) {
			this.pos = pos;
		}

		private List<AdmireMeMsgModel> admire_list;

		/**
		 * users and topics are keyed by String, so lookups need the key in that string form.
		 */
		private HashMap<String, UserInfo> users;

		private HashMap<String, ForumTopicModel> topics;

		private String pos;
	}

	private BisAdmireMeMsgModel data;

	public BisAdmireMeMsgModel getData() {
		return data;
	}

	public void setData(BisAdmireMeMsgModel data) {
		this.data = data;
	}

}
