package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.ForumModel;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders forums by their mapped value, largest first. Forums with host 1 compare as equal to
 * everything.
 */
class ForumFollowComparator implements Comparator {
    final ForumSendTopicActivity activity;
    final Map map;

    ForumFollowComparator(ForumSendTopicActivity activity, Map map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public int compare(Object o, Object o2) {
        ForumModel obj1 = (ForumModel) o;
        ForumModel obj2 = (ForumModel) o2;
        return compareByFidValue(obj1, obj2);
    }

    public int compareByFidValue(ForumModel key1, ForumModel key2) {
        int result = 0;
        // When either forum has host 1, or either value is missing, they compare as equal and keep
        // their relative order.
        if (key1.getHost() != 1 && key2.getHost() != 1) {
            Long value1 = (Long) map.get(key1.getFid());
            Long value2 = (Long) map.get(key2.getFid());
            // the larger mapped value sorts first
            if (value1 != null && value2 != null) {
                // Example: values 5 and 3 give sub 2, so the first forum sorts before the second.
                long sub = value1 - (value2);
                if (sub > 0)
                    result = -1;
                if (sub < 0)
                    result = 1;
            }
        }
        return result;
    }
}
