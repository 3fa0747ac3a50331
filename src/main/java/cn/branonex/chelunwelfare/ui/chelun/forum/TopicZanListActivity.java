/*
 * Paged list of users shown in one of two modes chosen from the launch extras. When tag_forum_id
 * is set it shows the admire list; otherwise, when tag_activity_id is set, it shows an activity's
 * enrolled users. Pages of pageSize entries are requested with pageToken through ForumApi, and the
 * response handlers, footer and load-more listener all receive this activity. Follow, unfollow and
 * member removal requests use handlers that receive the affected UserInfo.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.LoadMoreFooter;
import cn.branonex.chelunwelfare.view.chelun.LoadingDataTipsView;
import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.PullRefreshListView;

import api.ForumApi;
import ui.base.BaseActivity;

public class TopicZanListActivity extends BaseActivity {

	PullRefreshListView listView;
	UserListAdapter adapter;

    LoadMoreFooter listFooter;
    LoadingDataTipsView loadingTipsView;

    /**
     * Both the request and its response handler receive this size.
     */
    private int pageSize = 20;

    private String forumId;
    String activityId;
    String activityUserId;

    private UserListAdapter.UserItemCallback adapterListener = new ZanUserViewBinder(this);

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_candidate_list;
    }

    /**
     * Null on the first request. It is package-visible, so handlers and listeners built with this
     * activity can set it.
     */
    String pageToken;

    @Override
    protected void initViews() {

        forumId = getIntent().getStringExtra("tag_forum_id");
        activityId = getIntent().getStringExtra("tag_activity_id");
        activityUserId = getIntent().getStringExtra("tag_activity_user_id");
        prepareData();

        listView = (PullRefreshListView) findViewById(R.id.forum_candidate_listview);
        adapter = new UserListAdapter(this);
        listFooter = new LoadMoreFooter(this);
        loadingTipsView = (LoadingDataTipsView) findViewById(R.id.dataTipsView);
        listFooter.getMoreView().setOnClickListener(new ZanListMoreClickListener(this));
        listView.setLoadingMoreListener(new ZanListRefreshListener(this));
        // Pull-down refresh is off, so only loading further pages is enabled.
        listView.setHeadPullEnabled(false);
        listView.setAdapter(adapter);
        adapter.setItemCallback(adapterListener);

        // The list starts hidden while the loading view is shown.
        listView.setVisibility(View.GONE);
        loadingTipsView.showLoading();

        // forumId wins when both extras are set. With neither set, no request is made and the
        // loading view stays.
        if (forumId != null) {
            //点赞名单
            loadZanPage();
            getToolbar().setTitle("赞的车友");
        } else if (activityId != null) {
            //活动报名名单
            loadActivityEnrollPage();
            getToolbar().setTitle("已报名的车友");
            isActivityMode = true;
        }
    }

    /**
     * True only in enrolment mode, and it is set after that first request has been sent.
     */
    boolean isActivityMode;

    private void prepareData() {
        initNavigation();
    }

    final void loadZanPage() {
        ForumApi.getAdmireList(forumId, pageSize, pageToken, new ZanListResponseHandler(this, pageSize));
    }

    private void loadActivityEnrollPage() {
        ForumApi.getActivityMembers(this, activityId, pageSize, pageToken, new ActivityListResponseHandler(this, pageSize));
    }

    void followUser(UserInfo userInfo) {
        // A null user is ignored, and no request is sent.
        if (userInfo != null) {
            ForumApi.addFriend(userInfo.getUid(), null, new FollowUserResponseHandler(this, userInfo));
        }
    }

    void unfollowUser(UserInfo userInfo) {
        if (userInfo != null) {
            ForumApi.removeFriend(userInfo.getUid(), new UnfollowUserResponseHandler(this, userInfo));
        }
    }

    /**
     * userInfo must be non-null because its uid is read. The call removes that user from the
     * activity given by id.
     */
    final void sendInvite(String id, UserInfo userInfo) {
        ForumApi.removeActivityMember(this, id, userInfo.getUid(), new RemoveUserResponseHandler(this, userInfo));
    }
}
