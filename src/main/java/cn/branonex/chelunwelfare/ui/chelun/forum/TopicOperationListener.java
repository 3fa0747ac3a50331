/*
 * Turns a choice in the admin grid menu into a confirmation prompt. adminMenu maps the grid
 * position to an action code. For codes 1, 2, 3, 4, 5, 7 and 12 the prompt text is picked from the
 * topic's flag bits or current state, then passed to showAdminAction with the code and flags.
 * Codes 9 and 10 skip the prompt and open the editor or the tag dialog directly. The menu is
 * dismissed after each selection, whatever the code.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;

class TopicOperationListener implements GridChoiceDialog.OnItemSelectedListener {

    final int topicFlags;
    final ForumTopicFragment fragment;

    TopicOperationListener(ForumTopicFragment fragment, int topicFlags) {
        this.fragment = fragment;
        this.topicFlags = topicFlags;
    }

    @Override
    public void onItemSelected(int which) {
        // which is a grid position, not an action code; getItemType turns it into the code that
        // the switch uses.
        int func = fragment.adminMenu.getItemType(which);
        // Fills the %s in the delete and lock prompts, e.g. an activity topic gives "确定删除此活动?".
        String topicText = fragment.isActivityTopic() ? "活动" : "话题";

        switch (func) {
            // 置顶
            case 1: {
                // Bit 1 selects the cancel prompt. E.g. flags 0x21 (1 + 0x20) asks to unstick here
                // and to unlock under code 7.
                if ((topicFlags & 1) > 0) {
                    fragment.showAdminAction("确定取消置顶?", func, topicFlags);
                } else {
                    fragment.showAdminAction("确定置顶?", func, topicFlags);
                }
                break;
            }
            // 加精
            case 2: {
                if ((topicFlags & 8) > 0) {
                    fragment.showAdminAction("确定取消加精?", func, topicFlags);
                } else {
                    fragment.showAdminAction("确定加精?", func, topicFlags);
                }
                break;
            }
            // 推荐为车轮精选
            case 3: {
                fragment.showAdminAction("确定推荐为车轮精选?", func, topicFlags);
                break;
            }
            // 删除
            case 4: {
                // The mask yields only 0 or 4, so this tests for bit 4 being clear. With that bit
                // set, no prompt is shown and the menu just closes.
                if ((topicFlags & 4) <= 0) {
                    String content = String.format("确定删除此%s?", topicText);
                    fragment.showAdminAction(content, func, topicFlags);
                }
                break;
            }
            // 小黑屋
            case 5: {
                // Codes 5 and 9 read fragment.data without a null check, so they need the topic
                // loaded; only code 10 checks it.
                if (fragment.data.getUser().getIs_ban() == 0) {
                    fragment.showAdminAction("确定删除并关小黑屋?", func, topicFlags);
                } else {
                    fragment.showAdminAction("取消关闭小黑屋?", func, topicFlags);
                }
                break;
            }
            // 锁定
            case 7: {
                if ((topicFlags & 0x20) > 0) {
                    fragment.showAdminAction(String.format("确定取消锁定%s?", topicText), func, topicFlags);
                } else {
                    fragment.showAdminAction(String.format("确定锁定%s?", topicText), func, topicFlags);
                }
                break;
            }
            case 9: {
                ForumSendTopicActivity.startFromTopic(fragment, fragment.data.getTopic());
                break;
            }
            case 10: {
                if (fragment.data != null && fragment.tagDialog != null) {
                    fragment.tagDialog.setSelectedTag(fragment.data.getTopic().getTag_id(), fragment.data.getTopic().getTag());
                    fragment.tagDialog.show();
                }
                break;
            }
            // 闲聊区
            case 12: {
                // This is the same classify test as MoveTopicClickListener: "3" gives the move-out
                // prompt, and anything else, null included, gives the move-in prompt.
                if (!"3".equals(fragment.topicModel.getClassify())) {
                    fragment.showAdminAction("确定移到闲聊区吗?", func, topicFlags);
                } else {
                    fragment.showAdminAction("确定移出闲聊区吗?", func, topicFlags);
                }
                break;
            }
            default: {
                break;
            }
        }
        fragment.adminMenu.dismiss();
    }
}
