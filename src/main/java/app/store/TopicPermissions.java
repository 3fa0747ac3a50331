/*
 * Decides what the current user may do with a topic from a role code, the user's admin_type and
 * the topic's flags, and arms a repeating reminder alarm for admins. getTopicRole computes the
 * role code from a ForumTopicModel; canManage, canModerate and isOwner test such codes, with 1
 * meaning admin. syncManagerTips keeps its start time through CommonStatus.
 */
package app.store;

import android.content.Context;
import android.text.format.DateUtils;

import app.util.AlarmScheduler;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

public class TopicPermissions {

    public static final String[] managerOperationNames = new String[]{"加精", "置顶", "设置精选话题",
            "删除话题", "关小黑屋", "审核加入会员",
            "移动帖子", "关闭回复", "管理话题标签",
            "编辑话题", "管理友情车轮会"};

    /**
     * Eleven single-bit values from 1 to 1 << 10 (1024), the same count as managerOperationNames.
     */
    public static final int[] levelFlags = new int[]{1, 2, 4, 8, 16, 32, 64, 128, 256, 512,
            1 << 10};

    /**
     * 是否拥有版块管理权限
     */
    public static boolean canManage(Context context, int topicRole) {
        // True when topicRole is 1 or the user's admin_type is "1" or "2".
        return isOwner(context, topicRole) || isAdmin(context) || topicRole == 1;
    }

    public static boolean canModerate(int topicRole, int operate) {
        // Requires role 1 and bit 16 or bit 8 in operate; operate 24 passes, operate 4 does not.
        return topicRole == 1 && ((operate & 1 << 4) == 1 << 4 || (operate & 1 << 3) == 1 << 3);
    }

    /**
     * 是否是管理员或者版主
     *
     * @param topicRole 1:管理员， 2:发帖人自己 3:游客 4:子版主
     */
    private static boolean isAdminOrOwner(Context context, int topicRole) {
        return isAdmin(context) || topicRole == 1;
    }

    public static boolean isOwner(Context context, int topicRole) {
        return topicRole == 1;
    }

    /**
     * 是否是管理员
     */
    public static boolean isAdmin(Context context) {
        String admin_type = UserSession.getUser(context).getAdmin_type();
        if (admin_type != null
                && ("1".equals(admin_type) || "2".equals(admin_type))) {
            return true;
        }
        return false;
    }

    /**
     * 初始化提示
     */
    public static void syncManagerTips(Context context, boolean firstTime) {
        // Only admins get the reminder. Passing firstTime cancels the alarm and resets the stored
        // time to 0, so the block below re-arms it with a fresh start time.
        if (TopicPermissions.isAdmin(context)) {
            if (firstTime) {
                AlarmScheduler.cancelAlarm(context);
                CommonStatus.setManagerAwakeTips(context, 0);
            }
            long managerTipsTime = CommonStatus.getManagerAwakeTips(context);
            if (managerTipsTime == 0) {
                managerTipsTime = System.currentTimeMillis();
                CommonStatus.setManagerAwakeTips(context, managerTipsTime);
                final long duration = 2 * DateUtils.DAY_IN_MILLIS;

                // Example: started at T, the call gets T + 172,800,000 ms and a duration of
                // 172,800,000 ms.
                AlarmScheduler.updateAlarm(context, managerTipsTime + duration, duration, false);
            }
        }
    }

    public static int getTopicRole(Context context, ForumTopicModel topic) {
        final int roleAdmin = 1;
        final int roleOwner = 2;
        final int roleReader = 3;
        final int roleDeputy = 4;

        int result = roleReader;

        if (topic != null) {
            boolean isAdminOrOwner = isAdminOrOwner(context, topic.getIs_manager());

            // A missing or non-numeric type leaves typeVal 0, so the topic counts as not official.
            int typeVal = 0;
            try {
                typeVal = Integer.parseInt(topic.getType());
            } catch (Exception e) {
            }
            boolean isOfficial = (typeVal & 2) == 2;
            // For official topics (bit 2 set, e.g. type "3") only global admins get role 1 and
            // is_manager is ignored; everyone else stays a reader, never owner or deputy.
            if (isOfficial) {
                result = isAdmin(context) ? roleAdmin : roleReader;
            }
            else {
                if (isAdminOrOwner) {
                    result = roleAdmin;
                }
                else if (topic.getIs_son_manager() == 1 && topic.getSon_manager_power() > 0) {
                    result = roleDeputy;
                }
                else if (topic.getUid().equals(UserSession.getUserId2(context))) {
                    result = roleOwner;
                }
            }
        }
        return result;
    }
}
