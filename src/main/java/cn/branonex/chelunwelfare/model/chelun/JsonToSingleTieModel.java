/*
 * Topic detail reply whose data object is read through plain getters.
 */
package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;

/**
 * Topic detail reply.
 */
public class JsonToSingleTieModel extends JsonBaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The topic, its author, its forum and the users who admired it.
     */
    public static class Data {
        private ForumTopicModel topic;
        private UserInfo user;
        private ForumModel forum;
        private List<UserInfo> admire_users;

        public ForumTopicModel getTopic() {
            return topic;
        }

        public UserInfo getUser() {
            return user;
        }

        public ForumModel getForum() {
            return forum;
        }

        public List<UserInfo> getAdmire_users() {
            return admire_users;
        }

        /**
         * admire_users is the only field with a setter, so the admirer list can be swapped after
         * the reply is built, while topic, user and forum stay as received.
         */
        public void setAdmire_users(List<UserInfo> admire_users) {
            this.admire_users = admire_users;
        }
    }
}
