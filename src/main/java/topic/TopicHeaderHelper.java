package topic;

import android.content.Context;

import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

/**
 * Work done when a topic's header is bound on the detail page.
 */
public class TopicHeaderHelper {

    /**
     * Marks the topic as read: the topic lists show the titles of tids in selectedKeys in the
     * lighter colour, as they do after a tap in the list.
     */
    public static void prepareTopic(Context context, ForumTopicModel topic) {
        if (topic != null && topic.getTid() != null) {
            WelfareApplication.selectedKeys.add(topic.getTid());
        }
    }
}
