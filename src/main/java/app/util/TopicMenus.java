/*
 * Builds moderator choice dialogs for topics and replies as lists of UIButtonModel entries handed
 * to GridChoiceDialog, plus a plain confirm dialog. Each button carries a type number for its
 * action, and its label is chosen from the topic's state bits. Permission bits in flags filter
 * which buttons appear. A flags value of zero, or for replies any value not above zero, shows the
 * default set, in the order the entries are added.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.UIButtonModel;
import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;

import java.util.ArrayList;
import java.util.List;

public class TopicMenus {
    public static GridChoiceDialog createReplyMenu(Context context, int status, int flags) {
        List<UIButtonModel> menus = new ArrayList<UIButtonModel>();
        UIButtonModel deleteReply = new UIButtonModel();
        deleteReply.setText("删除回复");
        deleteReply.setType(1);
        UIButtonModel deleteForbidenReply = new UIButtonModel();
        deleteForbidenReply.setType(2);
        // Status 0 labels the type 2 button as delete-and-ban; any other status labels it as
        // lifting the ban.
        if (status == 0) {
            deleteForbidenReply.setText("删除并关小黑屋");
        } else {
            deleteForbidenReply.setText("取消关闭小黑屋");
        }
        // A positive flags value adds only the buttons whose bits are set: 0x0008 adds deleteReply,
        // 0x0010 adds deleteForbidenReply. Zero or a negative value adds both.
        if (flags > 0) {
            if ((flags & 0x0008) == 0x0008) {
                menus.add(deleteReply);
            }
            if ((flags & 0x0010) == 0x0010) {
                menus.add(deleteForbidenReply);
            }
        } else {
            menus.add(deleteReply);
            menus.add(deleteForbidenReply);
        }
        return new GridChoiceDialog(context, menus);
    }

    /**
     * topicFlag sets labels and the flags-zero layout, flags gates each button by bit, and
     * forumType, selfTopic and authorId decide edit access.
     */
    public static GridChoiceDialog createTopicMenu(Context context, String authorId, int topicFlag, int status, boolean selfTopic, int flags, int forumType, boolean isGeneral, boolean display) {
        List<UIButtonModel> menus = new ArrayList<UIButtonModel>();
        String hifen = "话题";
        // Bit 0x0800 of topicFlag switches the noun in the edit, move, lock and delete labels, and
        // with flags 0 it also puts edit and move in directly.
        if ((topicFlag & 0x0800) == 0x0800) {
            hifen = "活动";

        }
        UIButtonModel topicTop = new UIButtonModel();
        topicTop.setType(1);
        // topicFlag bits 1, 8 and 32 switch the top, essence and lock labels to their undo forms;
        // bit 4 labels delete as already done.
        if ((topicFlag & 1) > 0) {
            topicTop.setText("取消置顶");
        } else {
            topicTop.setText("置顶");
        }
        UIButtonModel topicEssence = new UIButtonModel();
        topicEssence.setType(2);
        if ((topicFlag & 8) > 0) {
            topicEssence.setText("取消加精");
        } else {
            topicEssence.setText("加精");
        }
        UIButtonModel topicNominate = new UIButtonModel();
        topicNominate.setType(3);
        topicNominate.setText("推荐为车轮精选");
        UIButtonModel topicTagEdit = new UIButtonModel();
        topicTagEdit.setType(10);
        topicTagEdit.setText("修改话题标签");
        UIButtonModel topicEdit = new UIButtonModel();
        topicEdit.setType(9);
        topicEdit.setText(String.format("编辑%s", hifen));
        UIButtonModel topicMove = new UIButtonModel();
        topicMove.setText(String.format("移动%s", hifen));
        topicMove.setType(6);
        UIButtonModel topicLocks = new UIButtonModel();
        topicLocks.setType(7);
        if ((topicFlag & 32) > 0) {
            topicLocks.setText(String.format("取消锁定%s", hifen));
        } else {
            topicLocks.setText(String.format("锁定%s", hifen));
        }
        UIButtonModel topicRemove = new UIButtonModel();
        topicRemove.setType(4);
        if ((topicFlag & 4) == 4) {
            topicRemove.setText("已删除");
        } else {
            topicRemove.setText(String.format("删除%s", hifen));
        }
        UIButtonModel forbidenRemove = new UIButtonModel();
        forbidenRemove.setType(5);
        if (status == 0) {
            forbidenRemove.setText("删除并关小黑屋");
        } else {
            forbidenRemove.setText("取消关闭小黑屋");
        }
        UIButtonModel dissolvInstitute = new UIButtonModel();
        dissolvInstitute.setType(11);
        dissolvInstitute.setText("置为普通话题");

        // 闲聊设置
        UIButtonModel freeChat = new UIButtonModel();
        freeChat.setType(12);
        if (!isGeneral) {
            freeChat.setText("移到闲聊区");
        } else {
            freeChat.setText("移出闲聊区");
        }
        // Any nonzero flags, negative ones included, takes the permission-bit path, unlike
        // createReplyMenu, which needs flags above zero.
        if (flags != 0) {
            if ((flags & 0x0002) > 0) {
                menus.add(topicTop);
            }
            if ((flags & 0x0001) > 0) {
                menus.add(topicEssence);
            }
            if ((flags & 0x0004) > 0) {
                menus.add(topicNominate);
            }

            // Outside forumType 1 the author always gets edit, and bit 0x0100 adds tag editing as
            // well.
            if (forumType != 1) {
                if ((flags & 0x0100) > 0) {
                    menus.add(topicTagEdit);
                }
                // Author checks compare authorId with UserSession.getUserId2, and a null authorId
                // never counts as the author.
                if (authorId != null && authorId.equals(UserSession
                        .getUserId2(context))) {
                    menus.add(topicEdit);
                }
            } else {
                if ((flags & 0x0100) > 0) {
                    menus.add(topicTagEdit);
                }
                // In forumType 1, bit 0x0200 adds edit and takes tag editing back out, so flags
                // 0x0300 gives edit alone; without that bit only the author gets edit.
                if ((flags & 0x0200) > 0) {
                    menus.add(topicEdit);
                    menus.remove(topicTagEdit);
                } else {
                    if (authorId != null && authorId.equals(UserSession
                            .getUserId2(context))) {
                        menus.add(topicEdit);
                    }
                }
            }

            if ((flags & 0x0040) > 0) {
                menus.add(topicMove);
            }
            if ((flags & 0x0080) > 0) {
                menus.add(topicLocks);
            }
            if ((flags & 0x0010) > 0) {
                menus.add(forbidenRemove);
            }
            // Delete appears for bit 0x0008 or for the topic's author.
            if ((flags & 0x0008) > 0) {
                menus.add(topicRemove);
            } else {
                if (authorId != null && authorId.equals(UserSession
                        .getUserId2(context))) {
                    menus.add(topicRemove);
                }
            }

        } else {
            // With flags 0 the top, essence, nominate, lock, delete and ban buttons always appear;
            // edit, tag edit and move depend on topicFlag and forumType below.
            menus.add(topicTop);
            menus.add(topicEssence);
            menus.add(topicNominate);
            if ((topicFlag & 0x0800) == 0x0800) {
                menus.add(topicEdit);
                menus.add(topicMove);
            } else {
                // Outside forumType 1, selfTopic gives edit alone, while other topics get tag
                // editing plus edit when authorId matches the session user.
                if (forumType != 1) {
                    if (selfTopic) {
                        menus.add(topicEdit);
                    } else {
                        menus.add(topicTagEdit);
                        if (authorId != null && authorId.equals(UserSession
                                .getUserId2(context))) {
                            menus.add(topicEdit);
                        }
                    }
                } else {
                    menus.add(topicEdit);
                }
                menus.add(topicMove);
            }
            menus.add(topicLocks);
            menus.add(topicRemove);
            menus.add(forbidenRemove);
            // 添加置为普通话题
            if ((topicFlag & 0x0100) > 0 && selfTopic) {
                menus.add(dissolvInstitute);
            }
        }
        // The free-chat toggle is appended last in both paths whenever display is true, with
        // isGeneral choosing its label.
        if (display) {
            menus.add(freeChat);
        }
        return new GridChoiceDialog(context, menus);
    }

    /**
     * The message becomes the title; cancel has no listener and only dismisses, and only confirm
     * calls listener.
     */
    public static AlertDialog createConfirmDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        return DialogBuilders.createAlertBuilder(context).
                setTitle(msg).
                setNegativeButton("取消", null).
                setPositiveButton("确定", listener).
                create();


    }

    /**
     * Seven fixed reasons share one colour and appear in the order added.
     */
    public static GridChoiceDialog createReportMenu(Context context) {
        List<UIButtonModel> menus = new ArrayList<UIButtonModel>();

        UIButtonModel repeat = new UIButtonModel("重复帖", R.color.forum_dan_blue);
        UIButtonModel disagree = new UIButtonModel("与本会主题不符", R.color.forum_dan_blue);
        UIButtonModel refresh = new UIButtonModel("违规刷帖、刷回复", R.color.forum_dan_blue);
        UIButtonModel ad = new UIButtonModel("广告、骚扰信息", R.color.forum_dan_blue);
        UIButtonModel ncivilized = new UIButtonModel("人身攻击、不文明用语", R.color.forum_dan_blue);
        UIButtonModel lewd = new UIButtonModel("色情、不雅内容", R.color.forum_dan_blue);
        UIButtonModel sensitivity = new UIButtonModel("政治、敏感内容", R.color.forum_dan_blue);

        menus.add(repeat);
        menus.add(disagree);
        menus.add(refresh);
        menus.add(ad);
        menus.add(ncivilized);
        menus.add(lewd);
        menus.add(sensitivity);

        GridChoiceDialog dialog = new GridChoiceDialog(context, menus);
        dialog.setTitle("请选择删除原因、请选择关小黑屋原因");
        return dialog;

    }
}
