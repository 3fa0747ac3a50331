/*
 * Shows the current user's saved drafts, optionally limited to one type, and keeps the list in
 * step with send and upload broadcasts. Drafts come from WelfareApplication's share manager, keyed
 * by draft type and user id. initViews reads the type, builds the list and does the first load.
 * onLocalIntent and onActivityResult both reload from the same source. An empty result shows a
 * page alert in place of the list.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import ui.base.BaseActivity;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;
import cn.branonex.chelunwelfare.view.chelun.PageAlertView;

import java.util.List;

/**
 * 草稿箱
 */
public class ForumDraftActivity extends BaseActivity {

    private PageAlertView alertView;
    private ListView draftList;
    ForumDraftAdapter draftAdapter;
    /**
     * Draft type from the "tag_draft_type" extra, or -1 when the extra is absent; it is passed
     * unchanged to every listDrafts call.
     */
    private int draftType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draft_box;
    }

    @Override
    protected void initViews() {
        getToolbar().setTitle("");
        initNavigation();

        draftType = getIntent().getIntExtra("tag_draft_type", -1);

        // -1 gets the plain title, 1 to 3 add a suffix, and any other value keeps the empty title
        // set above.
        switch (draftType) {
            case -1:
                getToolbar().setTitle("草稿箱");
                break;
            case 1:
                getToolbar().setTitle("草稿箱(话题)");
                break;
            case 2:
                getToolbar().setTitle("草稿箱(回复)");
                break;
            case 3:
                getToolbar().setTitle("草稿箱(提问)");
                break;
            default:
                break;
        }


        alertView = ((PageAlertView) findViewById(R.id.alert));

        // The adapter has to exist before loadDrafts, which writes into it.
        initDraftList();
        loadDrafts();
    }

    private void initDraftList() {
        draftList = (ListView) findViewById(R.id.draft_list);
        draftAdapter = new ForumDraftAdapter(this);
        draftList.setAdapter(draftAdapter);
        // 长按事件
        draftList.setOnItemLongClickListener(new DraftLongClickListener(this));
        draftList.setOnItemClickListener(new DraftItemClickListener(this));
    }

    public void loadDrafts() {
        String uid = UserSession.getUserId2(this);
        List<ForumDraftModel> drafts = WelfareApplication.getShareManager().
                listDrafts(draftType, uid);
        // On a null or empty result the alert is shown and the adapter is left as it was.
        if (null == drafts || drafts.size() == 0) {
            alertView.showAlert("你发表失败的话题或回复会显示在这里", R.drawable.alert_draft);
            return;
        }
        draftAdapter.setData(drafts);
        alertView.hide();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean shouldRegisterReceiver(IntentFilter filter) {
        // These are the same three actions that onLocalIntent reacts to.
        filter.addAction("action_send_reply_end");
        filter.addAction("action_send_topic_end");
        filter.addAction("receiver_single_upload_fail");
        return true;
    }

    @Override
    protected void onLocalIntent(Intent intent) {
        if ("action_send_reply_end".equals(intent.getAction()) ||
                "action_send_topic_end".equals(intent.getAction()) ||
                "receiver_single_upload_fail".equals(intent.getAction())) {
            List<ForumDraftModel> drafts = WelfareApplication.getShareManager().
                    listDrafts(draftType, UserSession.getUserId2(this));
            if (null == drafts || drafts.size() == 0) {
                // The adapter is cleared before the alert is shown, so no stale rows remain once
                // the list comes back empty.
                draftAdapter.clear();
                alertView.showAlert("你发表失败的话题或回复会显示在这里", R.drawable.alert_draft);
                return;
            }
            draftAdapter.clear();
            draftAdapter.setData(drafts);
            draftAdapter.notifyDataSetChanged();
            alertView.hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity triggers a reload, whatever the request or result code.
        List<ForumDraftModel> drafts = WelfareApplication.getShareManager().
                listDrafts(draftType, UserSession.getUserId2(this));
        // A null result leaves both the list and the alert unchanged. An empty list clears the
        // rows and shows the alert.
        if (null != drafts) {
            draftAdapter.clear();
            draftAdapter.setData(drafts);
            draftAdapter.notifyDataSetChanged();
            if (drafts.size() == 0) {
                alertView.showAlert("你发表失败的话题或回复会显示在这里", R.drawable.alert_draft);
            } else {
                alertView.hide();
            }
        }

        // 更新草稿列表
    }
}
