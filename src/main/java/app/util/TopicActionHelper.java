/*
 * Gathers the actions on a forum topic (copying text, sharing and reporting) around one activity.
 * The helper owns the loading dialog, the clipboard, the topic menu and a lazily created share
 * dialog, and the package-private listener classes read these fields directly. showTopicMenu opens
 * the menu and TopicMenuListener routes the choice. A report goes from showReportDialog through
 * ReportReasonListener to report and ReportCallback.
 */
package app.util;

import android.app.Activity;
import android.text.ClipboardManager;

import app.share.ShareDialog;
import api.ForumApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UIButtonModel;
import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;
import cn.branonex.chelunwelfare.view.chelun.ShareMenuDialog;
import cn.branonex.chelunwelfare.view.chelun.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/*
* topic action helper:
* 1.copy
* 2.share
* 3.report
*
* */
public class TopicActionHelper {
    public ArrayList<String> reasons = new ArrayList<String>();
    /**
     * Shared by the report and share callbacks to show progress and results.
     */
    public TipsDialog loadingDialog;
    private DisplayImageOptions defaultConfig = ImageOptions.getAvatarOptions();
    private DisplayImageOptions uploadConfig = ImageOptions.getPlainOptions();
    ShareMenuDialog topicMenu;
    /**
     * Null until TopicMenuListener creates it on the first share; it is then reused.
     */
    ShareDialog shareHelper;
    Activity activity;
    ClipboardManager clipboard;

    public TopicActionHelper(Activity activity){
        loadingDialog = new TipsDialog(activity);
        clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        this.activity = activity;
    }

    /**
     * Does nothing before the first share, since the share dialog is only created then.
     */
    public void cancelShare(){
        if(shareHelper != null)
            shareHelper.release();
    }

    /**
     * Position 1 gives a special label when oid is "1" and otherwise oid followed by the floor
     * suffix. Positions 2 and 3 always use the suffix, and any other position yields an empty
     * string.
     */
    public static String formatFloor(ReplyToMeModel data, int position) {
        String floor = "";
        switch (position) {
            case 1:
                floor = "1".equals(data.getOid()) ? "沙发" : data.getOid() + "楼";
                break;
            case 2:
                floor = data.getOid() + "楼";
                break;
            case 3:
                floor = data.getOid() + "楼";
                break;
        }
        return floor;
    }

    public void showReportDialog(String qid, String tid, String rid) {
        List<UIButtonModel> datas = new ArrayList<UIButtonModel>();
        UIButtonModel politicsReason = new UIButtonModel("政治、敏感内容");
        UIButtonModel pornReason = new UIButtonModel("色情、不雅内容");
        UIButtonModel adReason = new UIButtonModel("广告、骚扰信息");
        UIButtonModel abuseReason = new UIButtonModel("人身攻击、不文明用语");
        datas.add(politicsReason);
        datas.add(pornReason);
        datas.add(adReason);
        datas.add(abuseReason);
        // The order added above defines positions 0 to 3, which ReportReasonListener maps to types
        // 1 to 4, so reordering changes which type is sent.
        GridChoiceDialog reportDialog = new GridChoiceDialog(activity, datas);
        reportDialog.setListener(new ReportReasonListener(this, qid, tid, rid, reportDialog));
        reportDialog.show();
    }

    final void report(String qid, String tid, String rid, int type) {
        // When the user is not logged in, nothing is sent and no dialog or message appears.
        if (UserSession.isLoggedIn(activity)) {
            ForumApi.reportContent(qid, tid, rid, type, new ReportCallback(this));
        }
    }

    public void showTopicMenu(final ForumTopicModel topic, int index, final String authServerInfo) {
        // A null topic opens nothing. Each call replaces the stored menu, which TopicMenuListener
        // dismisses after a choice.
        if (topic != null) {
            topicMenu = new ShareMenuDialog(activity);
            topicMenu.setListener(new TopicMenuListener(this, topic, authServerInfo));
            topicMenu.show();
        }
    }
}
