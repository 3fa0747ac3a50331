package cn.branonex.chelunwelfare.model.chelun;

/**
 * Reply to a topic edit: the topic as saved.
 */
public class JsonEditTopicResult extends JsonBaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The object under "data".
     */
    public static class Data {
        private ForumTopicModel topic;

        public ForumTopicModel getTopic() {
            return topic;
        }
    }
}
