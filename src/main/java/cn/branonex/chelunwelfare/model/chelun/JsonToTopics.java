package cn.branonex.chelunwelfare.model.chelun;

/**
 * Reply to a new topic.
 */
public class JsonToTopics extends JsonBaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The topic as saved and the rewards.
     */
    public static class Data {
        private ExtralInfoModel ex_info;
        private ForumTopicModel topic;

        public ExtralInfoModel getEx_info() {
            return ex_info;
        }

        public ForumTopicModel getTopic() {
            return topic;
        }
    }
}
