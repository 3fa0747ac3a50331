/*
 * Orders ForumModel objects by a Long found in the given map under each forum's fid, so that the
 * larger value comes first.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.ForumModel;

import java.util.Comparator;
import java.util.Map;

class ForumFollowComparator implements Comparator {
    final ForumSendTopicActivity activity;
    final Map map;

    ForumFollowComparator(ForumSendTopicActivity activity, Map map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        ForumModel first = (ForumModel) lhs;
        ForumModel second = (ForumModel) rhs;
        return compareByFidValue(first, second);
    }

    /**
     * Returns -1 when first's value is larger, 1 when it is smaller, and 0 otherwise. A pair where
     * either forum has host 1, or either fid has no value in the map, compares as equal. Example:
     * values 5 and 3 give sub 2, so the result is -1 and first goes ahead.
     */
    public int compareByFidValue(ForumModel first, ForumModel second) {
        int result = 0;
        if (first.getHost() != 1 && second.getHost() != 1) {
            Long firstValue = (Long) map.get(first.getFid());
            Long secondValue = (Long) map.get(second.getFid());
            // the larger mapped value sorts first
            if (firstValue != null && secondValue != null) {
                // Only the sign of the difference is used, so the result stays within -1 to 1
                // however far apart the values are.
                long sub = firstValue - (secondValue);
                if (sub > 0)
                    result = -1;
                if (sub < 0)
                    result = 1;
            }
        }
        return result;
    }
}
