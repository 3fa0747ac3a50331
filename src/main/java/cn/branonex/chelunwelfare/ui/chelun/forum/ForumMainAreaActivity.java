/*
 * Hosts one forum's topic list under a toolbar that carries a menu, a three-tab bar and a draft
 * menu item. start passes the forum id in. initViews sets up the toolbar, places
 * ForumTopicListFragment in the container and restores the last saved sort tab from CommonStatus.
 * Broadcasts about finished sends or failed uploads refresh the draft item's visibility, and
 * onDestroy cancels this activity's ForumApi requests.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import api.ForumApi;
import ui.base.BaseActivity;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.view.chelun.ForumFristInTipView;
import cn.branonex.chelunwelfare.view.chelun.TabNavigationBar;

import app.database.DraftDao;

import app.store.CommonStatus;
import app.store.TipsPrefs;
import app.store.TopicPermissions;

public class ForumMainAreaActivity extends BaseActivity {

    /**
     * An empty or null id returns without starting anything.
     */
    public static void start(Context context, String forum_model_id) {
        if (TextUtils.isEmpty(forum_model_id)) return ;

        Intent intent = new Intent(context, ForumMainAreaActivity.class);
        intent.putExtra("tag_forum_model_main", forum_model_id);
        context.startActivity(intent);
    }

    private String forumModelId;
    public ForumTopicListFragment forumFragment;

    /**
     * Tab positions 0, 1 and 2 are what the saved sort types are mapped onto in initViews and
     * onNewIntent.
     */
    private String[] tabTitles = new String[]{"全部", "最新", "精华"};

    private TabNavigationBar statusTabs;

    public ForumFristInTipView coverView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_main_area;
    }

    @Override
    protected void initViews() {
        // initTitleBar has to run first because it creates statusTabs, which the sort restore at
        // the end of this method uses.
        initTitleBar();
        coverView = (ForumFristInTipView) findViewById(R.id.cover_view);

        TopicPermissions.syncManagerTips(this, true);


        forumModelId = getIntent().getStringExtra("tag_forum_model_main");

        forumFragment = (ForumTopicListFragment) ForumTopicListFragment.newInstance(forumModelId);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, forumFragment);
        transaction.commit();

        forumFragment.setTitleBar(getToolbar());

        if (TipsPrefs.getTipFlag(this, "tips_forum_page")) {
            forumFragment.setOnShowTipListener(new ReplyAnimationHolder(this));
        }

        // 恢复上次保存的排序方式
        int sel_status_type = CommonStatus.getInt2(this, "forums_save_select_status_type");
        // A stored 0 is read as type 1. Types 1 and 4 select tab 0, type 2 selects tab 1 and type
        // 3 selects tab 2; any other value leaves the tab as it is. For example, a stored 0
        // becomes 1 and lands on the first tab.
        if (0 == sel_status_type) sel_status_type = 1;

        switch (sel_status_type) {
            case 2:
                statusTabs.setCurrentIndex(1);
                break;
            case 3:
                statusTabs.setCurrentIndex(2);
                break;
            case 4:
            case 1:
                statusTabs.setCurrentIndex(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same mapping as in initViews, run again when a new intent arrives; the new intent's
        // extras are not read here.
        int sel_status_type = CommonStatus.getInt2(this, "forums_save_select_status_type");
        if (0 == sel_status_type) sel_status_type = 1;

        switch (sel_status_type) {
            case 2:
                statusTabs.setCurrentIndex(1);
                break;
            case 3:
                statusTabs.setCurrentIndex(2);
                break;
            case 4:
            case 1:
                statusTabs.setCurrentIndex(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLocalIntent(Intent intent) {
        if ("action_send_reply_end".equals(intent.getAction()) ||
                "receiver_single_upload_fail".equals(intent.getAction()) ||
                "action_send_topic_end".equals(intent.getAction())) {
            updateDraftBadge();
        }
    }

    @Override
    protected boolean shouldRegisterReceiver(IntentFilter filter) {
        filter.addAction("action_send_reply_end");
        filter.addAction("action_send_topic_end");
        filter.addAction("receiver_single_upload_fail");
        return true;
    }

    // 发起话题
    public void onClickEditTv(View view) {
        StatsUtils.trackEvent(this, "170_topic_publish");

        // Publishing starts only once the fragment has its forum model, because the name and car
        // type come from it. Before that, the click is tracked but does nothing more.
        if (null != forumFragment && null != forumFragment.getForumModel()) {
            ForumSendTopicActivity.start(view.getContext(), forumModelId, forumFragment.getForumModel().getName(), forumFragment.getForumModel().getCar_type(), ForumSendTopicActivity.DEFAULT_TOPIC_TYPE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the ForumApi requests tied to this activity, after the base class has done its
        // own teardown.
        ForumApi.cancelRequests(this);
    }

    /**
     * 有草稿时显示草稿箱菜单，否则隐藏
     */
    private void updateDraftBadge() {
        // The count is taken by user id alone, without a draft type.
        int count = new DraftDao(this).countDraftsByUid(UserSession.getUserId2(this));
        if (count > 0) {
            getToolbar().setMenuItemVisible(R.id.menu_forum_main_draft, true);
        } else {
            getToolbar().setMenuItemVisible(R.id.menu_forum_main_draft, false);
        }
    }

    private void initTitleBar() {
        initNavigation();
        // The menu is inflated before updateDraftBadge runs, so the draft item it toggles is
        // present.
        getToolbar().inflateMenu(R.menu.forum_main_menu);
        getToolbar().setOnMenuItemClickListener(new ForumMainMenuClickListener(this));

        updateDraftBadge();

        View view = getToolbar().findViewById(R.id.menu_forum_send_topic);
        ViewTreeObserver vto = getToolbar().getViewTreeObserver();
        // The pre-draw listener receives the send-topic view looked up from the inflated menu.
        vto.addOnPreDrawListener(new PreDrawAnimationListener(this, view));

        statusTabs = new TabNavigationBar(this, tabTitles);
        getToolbar().addCustomView(statusTabs);
        statusTabs.setCheckListener(new TabOrderSelectListener(this));
    }
}
