package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;
import java.util.Map;

/**
 * One page of replies to a topic.
 */
public class JsonToDorroTor extends JsonBaseToObject {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The posts, the quoted posts and the users they name, keyed by id, and the next page position.
     */
    public static class Data {
        private Map<String, UserInfo> user;
        private List<ReplyToMeModel> post;
        private Map<String, ReplyToMeModel> quote;
        private String pos;

        public Map<String, UserInfo> getUser() {
            return user;
        }

        public List<ReplyToMeModel> getPost() {
            return post;
        }

        public Map<String, ReplyToMeModel> getQuote() {
            return quote;
        }

        public String getPos() {
            return pos;
        }
    }

    @Override
    public List<?> getListData() {
        return data == null ? null : data.getPost();
    }
}
