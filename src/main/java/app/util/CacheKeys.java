/*
 * Builds cache keys by joining a fixed prefix, a section name and the caller's identifiers.
 */
package app.util;

public class CacheKeys {
    /**
     * 通用key结构 base:module:type/id
     */
    private static final String BASE_KEY = "cache_base_key_";
    /**
     * No separator follows the section name, so forumId "12", infoDate "x" and sortRule "hot" give
     * a key ending in "topic_list12-x-hot".
     */
    public static String topicListKey(String forumId, String infoDate, String sortRule) {
        return BASE_KEY + "topic_list" + forumId +"-"+infoDate +"-" + sortRule;
    }
    public static String singleTopicKey(String topicId) {
        return BASE_KEY + "single_topic/" + topicId;
    }

    public static String topicReplyListKey(String topicId) {
        return BASE_KEY + "topic_reply_list-" + topicId;
    }

}
