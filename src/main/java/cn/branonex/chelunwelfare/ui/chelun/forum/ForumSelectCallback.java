/*
 * Receives the forum picked in the forum selection dialog. It copies the forum's fid, name and car
 * type into ForumSendTopicActivity, then calls setForumInfo with them.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.ForumModel;
import cn.branonex.chelunwelfare.view.chelun.ForumSelectDialog;

class ForumSelectCallback extends ForumSelectDialog.ForumSelectListener {
    final ForumSendTopicActivity activity;

    ForumSelectCallback(ForumSendTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForumClick(ForumModel model) {
        // A null pick leaves the current forum unchanged.
        if (model != null) {
            activity.forumFid = model.getFid();
            activity.forumName = model.getName();
            activity.barType = model.getCar_type();
            // The fields are set first, so setForumInfo and later code see the same values.
            activity.setForumInfo(activity.forumName, activity.forumFid, activity.barType);
        }
    }
}
