/*
 * Loads the forum list for ForumSendTopicActivity. A loading dialog opens on start and is
 * dismissed on reply or failure. A successful reply with forums is sorted by the activity and
 * passed to its forum selection dialog. Empty or missing lists end quietly without the selection
 * dialog.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;

import cn.branonex.chelunwelfare.model.chelun.BisForumListModel;
import cn.branonex.chelunwelfare.model.chelun.ForumModel;
import cn.branonex.chelunwelfare.model.chelun.JsonForumListModel;

import java.util.List;

import http.JsonResponseCallback;

import org.apache.http.Header;

class ForumListResponseHandler extends JsonResponseCallback<JsonForumListModel> {
    final ForumSendTopicActivity activity;
    final Context context;

    ForumListResponseHandler(ForumSendTopicActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.dialog.showLoading("正在加载...");
    }

    @Override
    public void onSuccess(JsonForumListModel result) {
        // A finishing activity gets nothing, not even the dismiss.
        if (activity == null || activity.isFinishing()) return;
        activity.dialog.dismiss();

        // The dialog is already dismissed at this point, so this early return leaves no loading
        // state behind.
        if (context == null) {
            return;
        }
        // Any code other than 1 is dropped without a message.
        if (result.getCode() == 1) {
            BisForumListModel data = result.getData();
            // A missing data object is replaced by a fresh one, and the forum check below then
            // decides whether anything is shown.
            if (data == null) {
                data = new BisForumListModel();
            }
            List<ForumModel> forum = data.getForum();
            if (forum == null || forum.size() == 0) {
                return;
            }
            // Sorting comes first, so the dialog lists forums in the activity's order.
            activity.sortForums(forum);
            activity.forumSelectDialog.showForums(forum);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        activity.dialog.dismiss();
    }
}
