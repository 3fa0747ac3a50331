/*
 * Handles a choice from the reply management menu built in ReplyActionsListener. It holds that
 * reply and its author. Item type 1 deletes and type 2 bans, each either through a confirm dialog
 * when the reply is the session user's own or through a reason grid for others. For type 2 on an
 * already banned author, it calls reportUser directly. The menu is dismissed after any choice.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;

import app.util.DialogBuilders;
import app.util.TopicMenus;

class ReplyMenuListener implements GridChoiceDialog.OnItemSelectedListener {
    final ReplyActionsListener owner;
    final ReplyToMeModel model;
    final UserInfo info;

    ReplyMenuListener(ReplyActionsListener listener, ReplyToMeModel reply, UserInfo userInfo) {
        owner = listener;
        model = reply;
        info = userInfo;
    }

    @Override
    public void onItemSelected(int i) {
        // The menu maps a position to an item type. Types other than 1 and 2 do nothing but close
        // the menu.
        switch (owner.host.actionMenu.getItemType(i)) {
            default:
                break;

            case 1:
                // The reply's uid must be non-null, since equals is called on it.
                if (model.getUid().equals(UserSession.getUserId2(owner.host.getActivity())))
                    DialogBuilders.createAlertBuilder(owner.host.getActivity()).setTitle("确定删除吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DeleteConfirmClickListener(this)).show();
                else {
                    GridChoiceDialog dialog = TopicMenus.createReportMenu(owner.host.getActivity());
                    dialog.setListener(new DeleteReasonListener(this, dialog));
                    dialog.setDialogTitle("请选择删除的原因");
                    dialog.show();
                }
                break;

            case 2:
                // For the user's own reply, the dialog message depends on the ban flag.
                // BanConfirmListener then chooses between reportUser and a ban delete.
                if (model.getUid().equals(UserSession.getUserId2(owner.host.getActivity()))) {
                    String s;
                    if (info.getIs_ban() == 1)
                        s = "取消关闭小黑屋";
                    else
                        s = "确定删除且关小黑屋？";
                    DialogBuilders.createAlertBuilder(owner.host.getActivity()).setMessage(s).setNegativeButton("取消", null).setPositiveButton("确定", new BanConfirmListener(this)).show();
                    break;
                }
                // Another user who is already banned skips any dialog.
                if (info.getIs_ban() == 1) {
                    owner.host.reportUser(model, info);
                    break;
                }
                GridChoiceDialog dialog = TopicMenus.createReportMenu(owner.host.getActivity());
                dialog.setListener(new BanReasonListener(this, dialog));
                dialog.setDialogTitle("请选择关小黑屋原因");
                dialog.show();
                break;
        }
        // Reached by every branch, so the menu always closes even while a follow-up dialog stays
        // open.
        owner.host.actionMenu.dismiss();
    }
}
