package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;
import java.util.Map;

/**
 * Reply to a posted reply.
 */
public class JsonReplyResult extends JsonBaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The new post, the topic, and the users and quoted posts they name, keyed by id.
     */
    public static class Data {
        private ExtralInfoModel ex_info;
        private List<ReplyToMeModel> post;
        private Map<String, UserInfo> user;
        private ForumTopicModel topic;
        private Map<String, ReplyToMeModel> quote;

        public ExtralInfoModel getEx_info() {
            return ex_info;
        }

        public List<ReplyToMeModel> getPost() {
            return post;
        }

        public Map<String, UserInfo> getUser() {
            return user;
        }

        public ForumTopicModel getTopic() {
            return topic;
        }

        public Map<String, ReplyToMeModel> getQuote() {
            return quote;
        }
    }
}
