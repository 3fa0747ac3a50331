package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;
import java.util.Map;

/**
 * One page of topics.
 */
public class TieZiResultJson extends JsonBaseToObject {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The topics, the users they name, keyed by id, and the next page position.
     */
    public static class Data {
        private List<ForumTopicModel> topic;
        private Map<String, UserInfo> user;
        private String pos;

        public List<ForumTopicModel> getTopic() {
            return topic;
        }

        public Map<String, UserInfo> getUser() {
            return user;
        }

        public String getPos() {
            return pos;
        }
    }

    @Override
    public List<?> getListData() {
        return data == null ? null : data.getTopic();
    }
}
