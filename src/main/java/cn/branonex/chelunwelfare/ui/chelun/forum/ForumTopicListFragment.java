/*
 * Shows one forum: a header with the forum's picture, counts, manager, fuel state and new-member
 * row, and under it a pull-to-refresh list of topics. onCreate reads the forum id. onCreateView
 * inflates the layout once, builds the header and list in initListView, then calls loadForumData.
 * loadForumData shows any cached forum info first, then sends the forum-info, pinned-topic and
 * topic-list requests to ForumApi. Each request's result comes back through a callback object that
 * is given this fragment and a mode code. Broadcasts registered in configureFilter are handled in
 * onReceiveIntent, which mostly edits forumModel or the adapter's items in place instead of
 * reloading.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ForumApi;
import ui.base.BaseFragment;
import cache.CacheResult;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ForumModel;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.JiaYouStatusModel;
import cn.branonex.chelunwelfare.model.chelun.JsonForumModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.ActionCallbacks;
import cn.branonex.chelunwelfare.view.chelun.ClToolbar;
import cn.branonex.chelunwelfare.view.chelun.ForumNewView;
import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;
import cn.branonex.chelunwelfare.view.chelun.HandleLineView;
import cn.branonex.chelunwelfare.view.chelun.LoadMoreFooter;
import cn.branonex.chelunwelfare.view.chelun.LoadingDataTipsView;
import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.PullRefreshListView;
import app.common.CommonUtils;
import app.common.TextUtil;
import app.ui.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import util.NetworkInfo;
import com.loopj.android.http.RequestHandle;
import app.store.CommonStatus;
import app.store.TipsPrefs;
import app.util.DateUtil;
import app.util.ImageOptions;
import app.util.ImageUrls;
import app.util.TopicMenus;

import java.util.List;

public class ForumTopicListFragment extends BaseFragment implements ActionCallbacks {
    private View cardNumLayout;

    private View activityView;

    private View forumSortView;

    private TextView joinOilLabel;

    private ForumNewView newPersonView;

    /**
     * A host can set this to react to tips. onTipShown is called from initHeadView with the fuel
     * icon, so the listener must be set before the view is first created.
     */
    public interface ForumTipListener {
        void onTipShown(View view);
        void onTipDismissed();
        void onListShown();
    }

    /**
     * Pending fuel request from loadJoinStatus, kept so onDestroyView can cancel it.
     */
    private RequestHandle joinRequest;
    /**
     * Latest topic-list request. The refresh and load-more modes and onDestroy cancel it before it
     * is replaced or the fragment goes away.
     */
    private RequestHandle topicListRequest;
    /**
     * Captured in onCreate so ForumFragmentCloseListener can finish the host after the fragment
     * has given it up.
     */
    Activity activity;
    /**
     * Comes from the "fid" argument and stays null if there are no arguments. It keys every API
     * call, the cache key, and the check that an incoming topic belongs here.
     */
    String forumId;
    /**
     * Read by ForumFragmentCloseListener to decide whether closing the tips dialog also finishes
     * the host activity.
     */
    boolean finishOnClose;
    /**
     * Holds one of the MODE_ codes. loadForumData sets it to MODE_RELOAD and setStatusType sets it
     * to MODE_LOAD_MORE.
     */
    int loadState;
    /**
     * Recomputed by getEmptyTip before every topic-list request, so it matches the current
     * statusType and topicFilterType.
     */
    String emptyTipText;
    int listOffset;
    /**
     * Null until the cache or the network supplies it. The broadcast handlers and bindForumInfo
     * check for null before using it.
     */
    ForumModel forumModel;
    /**
     * The action_update_topic handler copies the edited title, content, media, images and tag into
     * this instance and then redraws the list.
     */
    ForumTopicModel topicModel;
    List<ForumTopicModel> topicList;
    private HandleLineView handleLineView;
    /**
     * The report menu built by TopicMenus; choices from it go to ReplyTypePickListener.
     */
    GridChoiceDialog forumLoadHelper;
    JiaYouStatusModel fuelStatus;
    ForumTopicAdapter topicAdapter;
    ForumTipListener tipListener;
    PullRefreshListView topicListView;
    public ForumModel getForumModel() {
        return forumModel;
    }

    LinearLayout tiebaMainInfosContainer;
    public void setViewLoadListener(ActionCallbacks.ActionCallback viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }
    ActionCallbacks.ActionCallback viewLoadListener;
    public void setTitleBar(ClToolbar mTitleBar) {
        this.toolbar = mTitleBar;
    }
    private ClToolbar toolbar;
    /**
     * Registers the actions handled in onReceiveIntent. An action handled there but not added here
     * does not reach this fragment through this filter.
     */
    @Override
    public void configureFilter(IntentFilter filter) {
        filter.addAction("receiver_login_success");
        filter.addAction("receiver_single_bar_success");
        filter.addAction("action_send_topic_end");
        filter.addAction("receiver_update_forum_info");
        filter.addAction("receiver_fueling_add_success");
        filter.addAction("action_topic_remove");
        filter.addAction("action_send_reply_end");
        filter.addAction("action_forum_update_tag_list");
        filter.addAction("quit_chelunhui");

        filter.addAction("join_chelunhui");
        filter.addAction("action_activity_create_success");
        filter.addAction("action_update_topic");
    }

    @Override
    public void onReceiveIntent(Intent intent) {
        // After login, refresh forum info in mode 2 and the fuel status in mode 1, because
        // membership and fuel state depend on the user.
        if (intent.getAction().equals("receiver_login_success")) {
            fetchForumInfo(2);
            getNewPersonList();
            fetchForumMembers(1);
        } else if (intent.getAction().equals("receiver_single_bar_success")) {
            loadForumData();
        } else if (intent.getAction().equals("action_send_topic_end")) {
            ForumTopicModel topicModel = (ForumTopicModel) intent.getParcelableExtra("topics_model");
            UserInfo userInfoModel = (UserInfo) intent.getParcelableExtra("topics_extral_model");
            // A sent topic is added only if it belongs to this forum. It goes in at index 0 so it
            // shows first, and the author's info is stored by uid so the row can show the author.
            if (topicModel != null && forumId.equals(topicModel.getFid())) {
                topicAdapter.getItems().add(0, topicModel);
                if (userInfoModel != null) {
                    topicAdapter.putUserInfo(userInfoModel.getUid(), userInfoModel);
                }
                topicAdapter.notifyDataSetChanged();
            }
        } else if (intent.getAction().equals("receiver_update_forum_info")) {
            ForumModel tempForum = (ForumModel) intent.getParcelableExtra("forum_model");
            // Only the notice, picture, intro and join limit are copied, and only into a forum
            // that is already loaded; bindForumInfo then redraws the header.
            if (tempForum != null && forumModel != null) {
                forumModel.setAffiche(tempForum.getAffiche());
                forumModel.setPicture(tempForum.getPicture());
                forumModel.setIntro(tempForum.getIntro());
                forumModel.setJoin_limit(tempForum.getJoin_limit());
                bindForumInfo(forumModel);
            }
        } else if (intent.getAction().equals("receiver_fueling_add_success")) {
             // A missing extra defaults to 0, which updateFuelLabel shows as "已加油" because only 1
             // shows "加油". Forum info is then fetched again.
             updateFuelLabel(intent.getIntExtra("fuel_oil_can", 0));
            fetchForumInfo(2);
        } else if (intent.getAction().equals("action_topic_remove")) {
            String topicId = intent.getStringExtra("action_topic_tid");
            if (topicId != null) {
                List<ForumTopicModel> topics = topicAdapter.getItems();
                // Removes the first topic whose tid matches and stops there, so the removal cannot
                // skip an index. A null tid leaves the list alone.
                for (int i = 0; i < topics.size(); i++) {
                    if (topicId.equals(topics.get(i).getTid())) {
                        topics.remove(topics.get(i));
                        break;
                    }
                }
                topicAdapter.notifyDataSetChanged();
                return;
            }
        } else if (intent.getAction().equals("action_refresh_forum_info")) {
            fetchForumInfo(2);
        } else if ("action_forum_update_tag_list".equals(intent.getAction())) {
            fetchForumInfo(2);
        } else if ("action_activity_create_success".equals(intent.getAction())) {
            // A created activity only ends the list's refresh state; it does not reload topics.
            topicListView.completeRefresh();
        } else if ("action_update_topic".equals(intent.getAction())) {
            ForumTopicModel updatedTopic = (ForumTopicModel) intent.getParcelableExtra("action_update_topic_extral");
            if (updatedTopic != null && topicModel != null) {
                topicModel.setTitle(updatedTopic.getTitle());
                topicModel.setContent(updatedTopic.getContent());
                topicModel.setMedia(updatedTopic.getMedia());
                topicModel.setImg(updatedTopic.getImg());
                topicModel.setImgs(updatedTopic.getImgs());

                topicModel.setTag(updatedTopic.getTag());
                topicModel.setTag_id(updatedTopic.getTag_id());

                topicAdapter.notifyDataSetChanged();
            }
        } else if ("quit_chelunhui".equals(intent.getAction())) {
            handleLineView.setChildVisibility(newPersonView, View.GONE);
            // On leaving, the new-member row is hidden and the join arrow is reset. The
            // join-not-allowed flag is true only when join_limit is "4".
            updateJoinArrow(false, forumModel != null && "4".equals(forumModel.getJoin_limit()), forumId);

            if (forumModel != null) {
                forumModel.setIs_member(0);
                // The member count is stored as a decimal string, so it is parsed, lowered by one
                // and stored back: "12" becomes "11".
                int number = Integer.parseInt(forumModel.getMembers());
                forumModel.setMembers(String.valueOf(number - 1));

                bindForumInfo(forumModel);
            }
        }
    }

    /**
     * Puts the forum id in the arguments Bundle, which the framework restores on recreation,
     * rather than in a field.
     */
    public static Fragment newInstance(String fid) {
        ForumTopicListFragment fragment = new ForumTopicListFragment();

        Bundle args = new Bundle();
        args.putString("fid", fid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (getArguments() != null) {
            forumId = getArguments().getString("fid");
        }

        activity = getActivity();

        // The dialog dismiss listener is set only when the host is ForumMainAreaActivity, so
        // finishing on close applies only there.
        if (getActivity() instanceof ForumMainAreaActivity) {
            dialog.setListener(new ForumFragmentCloseListener(this));
        }
    }

    private View rootView;
    LoadingDataTipsView loadingTipsView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and loaded only once. On later calls it is detached from its
        // old parent first, because Android will not add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.forum_fragment_classify_bar, null);

            loadingTipsView = (LoadingDataTipsView)rootView.findViewById(R.id.no_data_tip);
            // Must run before loadForumData, which uses handleLineView, topicListView and
            // topicAdapter created here.
            initListView(rootView, inflater);
            loadForumData();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    private void initListView(View view, LayoutInflater inflater) {
        // Builds headView and headBottomView first, because they are added as list headers below.
        initHeadView(inflater);

        topicListView = (PullRefreshListView) view.findViewById(R.id.tieba_main_area_listview);
        footerView = new LoadMoreFooter(getActivity());
        // Tapping the footer's error area retries the load through ReloadClickListener.
        footerView.errorLayout.setOnClickListener(new ReloadClickListener(this));

        topicAdapter = new ForumTopicAdapter(getActivity());
        topicAdapter.setForumId(forumId);
        topicAdapter.setEmptyView(footerView);
        // adapterListener is a field initializer, so it already exists when this line runs.
        topicAdapter.setBindListener(adapterListener);

        forumLoadHelper = TopicMenus.createReportMenu(getActivity());
        forumLoadHelper.setListener(new ReplyTypePickListener(this));

        topicListView.setContentHeadView(headView);
        topicListView.addHeaderView(headView);

        // The bottom header is added as not selectable, so list clicks on it are ignored.
        topicListView.addHeaderView(headBottomView, null, false);

        topicListView.setAdapter(topicAdapter);
        // A pull-to-refresh gesture goes to PersonListSelectListener and reaching the end goes to
        // PullRefreshListener.
        topicListView.setOnUpdateTask(new PersonListSelectListener(this));
        topicListView.setLoadingMoreListener(new PullRefreshListener(this));
    }
    private ImageView authIcon;
    private TextView topicNumText;
    private TextView memberNumText;
    private ImageView groupGoIcon;
    private TextView managerDescText;
    private final int requestCodeGroupEdit = 1005;
    private View headBottomView;
    private final int requestCodeCandidate = 1006;
    private TextView candidateNumText;
    private View shuitieLayout;
    private ImageView forumImg;
    private ImageView officialImg;
    private TextView tiebaMainTitle;
    private View headView;
    private View baInfosLayout;
    private View actMsgTipView;
    private View addOilView;
    private View groupView;
    private ImageView joinOilIcon;
    private View groupMsgTip;

    /**
     * Looks up every header view that bindForumInfo later fills. The card-count row and the info
     * container start hidden, and the new-member row is labelled before any data arrives.
     */
    private void initHeadView(LayoutInflater inflater) {
        headView = inflater.inflate(R.layout.forum_headview_main_area, null);
        baInfosLayout = headView.findViewById(R.id.ba_infos_layout);
        forumImg = (ImageView) headView.findViewById(R.id.forum_img);
        tiebaMainTitle = (TextView) headView.findViewById(R.id.tieba_main_title);
        authIcon = (ImageView) headView.findViewById(R.id.renzhen_icon);
        topicNumText = (TextView) headView.findViewById(R.id.forum_topic_num);
        memberNumText = (TextView) headView.findViewById(R.id.forum_member_num);
        groupGoIcon = (ImageView) headView.findViewById(R.id.group_go_icon);
        managerDescText = (TextView) headView.findViewById(R.id.forum_manager_desc);
        actMsgTipView = headView.findViewById(R.id.act_msg_tip);
        groupMsgTip = headView.findViewById(R.id.group_msg_tip);
        addOilView = headView.findViewById(R.id.forum_add_oil_view);
        groupView = headView.findViewById(R.id.forum_group_view);
        activityView = headView.findViewById(R.id.forum_activity_view);
        forumSortView = headView.findViewById(R.id.forum_forum_sort_view);
        joinOilLabel = (TextView) headView.findViewById(R.id.join_oil_label);
        joinOilIcon = (ImageView) headView.findViewById(R.id.join_oil_icon);
        officialImg = (ImageView) headView.findViewById(R.id.official_img);

        headBottomView = inflater.inflate(R.layout.forum_headview_main_area_bottom, null);
        headBottomView.setBackgroundColor(getResources().getColor(R.color.allpage_bg_color));
        handleLineView = (HandleLineView) headBottomView.findViewById(R.id.handle_line_view);
        newPersonView = (ForumNewView) headBottomView.findViewById(R.id.new_person_view);
        reqChairmanView = headBottomView.findViewById(R.id.req_chairman_view);
        cardNumLayout = headBottomView.findViewById(R.id.card_num_layout);
        handleLineView.setChildVisibility(cardNumLayout, View.GONE);
        shuitieLayout = headBottomView.findViewById(R.id.shuitie_layout);
        shuitieLayout.setOnClickListener(new EmptyClickListener(this));
        candidateNumText = (TextView) headBottomView.findViewById(R.id.candidate_num_tv);
        tiebaMainInfosContainer = (LinearLayout) headBottomView.findViewById(R.id.tieba_main_infos_contain);

        newPersonView.setTips("欢迎新人");
        newPersonView.setOnClickListener(new LoginCheckClickListener(this));

        tiebaMainInfosContainer.setVisibility(View.GONE);

        if (tipListener != null) {
            tipListener.onTipShown(joinOilIcon);
        }
    }
    /**
     * Messages are handled by ForumMessageHandler on the thread that created the fragment;
     * bindForumInfo sends what=1 after each bind.
     */
    Handler uiHandler = new Handler(new ForumMessageHandler(this));
    ForumTopicAdapter.OnBindListener adapterListener = new TopicItemBinder(this);

    /**
     * Maps list positions 0, 1 and 2 to status types 1, 2 and 3 with filter type 1; other
     * positions do nothing. For example, position 1 leads to setStatusType(2), which sorts by
     * create time, saves 2 and reloads the list.
     */
    public void setSortType(int position) {
        switch (position) {
            case 0:
                topicFilterType = 1;
                setStatusType(1);
                break;
            case 1:
                topicFilterType = 1;
                setStatusType(2);
                break;
            case 2:
                topicFilterType = 1;
                setStatusType(3);
                break;
        }
    }

    /**
     * Does nothing when there is no model or the fragment is not attached (getActivity() is null).
     * Otherwise it redraws every header part from the model and re-attaches the click listeners.
     */
    void bindForumInfo(ForumModel forumModel) {
        if (forumModel != null && getActivity() != null) {
            if ("1".equals(forumModel.getIf_flooding())) {
                handleLineView.setChildVisibility(shuitieLayout, View.VISIBLE);
            } else {
                handleLineView.setChildVisibility(shuitieLayout, View.GONE);
            }

            long groupLastTime = TipsPrefs.getForumGroupUpdateTime(getActivity());
            long lastGroupTime = app.util.TextUtil.toTimestamp(forumModel.getLast_group_time());
            // The group dot shows only when a time has been stored, it is not today, and it is
            // older than the server's last group time. For example, stored 1000 and server 2000 on
            // an earlier day shows the dot.
            if (!DateUtil.isToday(groupLastTime) && groupLastTime != 0 && groupLastTime < lastGroupTime) {
                groupMsgTip.setVisibility(View.VISIBLE);
            } else {
                groupMsgTip.setVisibility(View.GONE);
            }

            long actLastTime = TipsPrefs.getForumActUpdateTime(getActivity());
            long lastActTime = app.util.TextUtil.toTimestamp(forumModel.getLast_act_time());
            if (!DateUtil.isToday(actLastTime) && actLastTime != 0 && actLastTime < lastActTime) {
                actMsgTipView.setVisibility(View.VISIBLE);
            } else {
                actMsgTipView.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(ImageUrls.buildSizedUrl(4, forumModel.getPicture()), forumImg, ImageOptions.getColorOptions());
            tiebaMainTitle.setText(app.util.TextUtil.toDisplayText(this.forumModel.getName()));
            int color = getResources().getColor(R.color.theme_orange);
            String newTopicStr = getString(R.string.today_topic, TextUtil.formatWanCount(forumModel.getAllposts()));
            // The orange span runs from the fifth character to the end of the formatted string, so
            // the first four characters keep the default color.
            topicNumText.setText(CommonUtils.createSpannableText(newTopicStr, null,
                    new ForegroundColorSpan(color), 4, newTopicStr.length()));
            String onlineStr = getString(R.string.online_persons, TextUtil.formatWanCount(String.valueOf(forumModel.getOnline_num())));
            memberNumText.setText(CommonUtils.createSpannableText(onlineStr, null,
                    new ForegroundColorSpan(color), 4, onlineStr.length()));
            if (forumModel.getAdmin() != null && forumModel.getAdmin().getManager() != null && forumModel.getAdmin().getManager().size() != 0) {
                // Only the first manager in the list is shown; with no managers the previous text
                // is left as it was.
                managerDescText.setText("会长: " + app.util.TextUtil.toDisplayText(forumModel.getAdmin().getManager().get(0).getBeizName()));
            }

            baInfosLayout.setOnClickListener(new NoOpClickListener(this));
            updateJoinArrow(forumModel.getIs_member() == 1,
                    "4".equals(forumModel.getJoin_limit()), forumModel.getFid());

            fuelStatus = this.forumModel.getFuel_status();
            if (fuelStatus != null) {
                updateFuelLabel(fuelStatus.getCan_fuel());
            }

            addOilView.setOnClickListener(new FuelClickListener(this));
            groupView.setOnClickListener(new GroupViewClickListener(this));
            activityView.setOnClickListener(new ActivityViewClickListener(this));
            forumSortView.setOnClickListener(new SortViewClickListener(this));

            if (forumModel.getAuth() == 1) {
                authIcon.setVisibility(View.VISIBLE);
            } else {
                authIcon.setVisibility(View.GONE);
            }

            if ("1".equals(forumModel.getOfficial())) {
                officialImg.setVisibility(View.VISIBLE);
            } else {
                officialImg.setVisibility(View.GONE);
            }

            uiHandler.sendEmptyMessage(1);

            // The apply-for-chairman row shows only when the forum has no manager. It then shows
            // the candidate count, for example apply_nums 3 gives "3位候选人" after formatWanCount.
            if (forumModel.getAdmin() != null && forumModel.getAdmin().getManager() != null && forumModel.getAdmin().getManager().size() != 0) {
                handleLineView.setChildVisibility(reqChairmanView, View.GONE);
            } else {
                handleLineView.setChildVisibility(reqChairmanView, View.VISIBLE);
                reqChairmanView.setOnClickListener(new ApplyLeaderClickListener(this));

                candidateNumText.setText(TextUtil.formatWanCount(String.valueOf(forumModel.getApply_nums())) + "位候选人");
            }

            // The new-member row shows only if it has content and the user is a member (is_member
            // == 1).
            if (newPersonView.getContentCount() > 0 && this.forumModel.getIs_member() == 1) {
                handleLineView.setChildVisibility(newPersonView, View.VISIBLE);
            } else {
                handleLineView.setChildVisibility(newPersonView, View.GONE);
            }
        }
    }

    private void getCandidateList() {}

    /**
     * Resets the header arrow to the right-arrow icon and removes its click listener.
     */
    private void updateJoinArrow(boolean joined, boolean joinNotAllowed, String fid) {
        groupGoIcon.setImageResource(R.drawable.generic_right_arrow_icon);
        groupGoIcon.setOnClickListener(null);
    }

    // Load modes passed to loadTopics and the topic list callback
    private final int MODE_RELOAD = 1;
    /**
     * MODE_REFRESH is used for pull-to-refresh, and fetchForumInfo(2) is called after broadcasts.
     */
    private final int MODE_REFRESH = 2;
    private final int MODE_LOAD_MORE = 3;
    private final int MODE_NEXT_PAGE = 4;
    private final int MODE_FOOTER = 5;
    /**
     * Passed to TopicListCallback; the request itself asks for 20 topics.
     */
    private final int pageSize = 20;

    /**
     * Filter type 1 is set by setSortType. With type 2, getEmptyTip picks the jiwen tip and
     * setStatusType saves status 4.
     */
    private int topicFilterType = 1;
    private int statusType = 1;
    /**
     * Null means the next request starts at the first page. Each handled mode in loadTopics resets
     * it, and any other mode leaves it as it is so a later page can continue from it.
     */
    String pageCursor = null;
    int pendingTopicIndex = -1;

    final void clearPendingState() {
    }

    /**
     * Restores the saved sort. An unset value (0) becomes 1. The value 4, saved while filter type
     * 2 was active, maps back to 1 with the default sort. Other values are kept without changing
     * the adapter.
     */
    public void loadSortStatus() {
        statusType = CommonStatus.getInt2(getActivity(), "forums_save_select_status_type");
        if (statusType == 0) {
            statusType = 1;
        }
        switch (statusType) {
            case 1:
                statusType = 1;
                topicAdapter.setSortByCreateTime(false);
                break;
            case 2:
                statusType = 2;
                topicAdapter.setSortByCreateTime(true);
                break;
            case 3:
                statusType = 3;
                topicAdapter.setSortByCreateTime(true);
                break;
            case 4:
                statusType = 1;
                topicAdapter.setSortByCreateTime(false);
                break;
        }
    }

    /**
     * Order matters here: the list is hidden until data is ready, the saved sort is restored
     * before any request, and cached info is shown first. Offline with a cached forum, the cached
     * state is shown; offline with no forum, a network error is shown. Online, all requests are
     * sent.
     */
    private void loadForumData() {
        handleLineView.setChildVisibility(newPersonView, View.GONE);

        topicListView.setVisibility(View.INVISIBLE);

        loadSortStatus();

        loadCachedForumInfo();
        loadState = MODE_RELOAD;

        if (!NetworkInfo.isConnected(getActivity())) {
            if (forumModel == null) {
                loadingTipsView.showNetworkError();
                return;
            } else {
                loadingTipsView.hideLoading();
                topicListView.setVisibility(View.VISIBLE);
                return;
            }
        }

        fetchForumInfo(MODE_RELOAD);
        loadTopicCount(forumId);
        loadTopics(forumId, MODE_RELOAD);
        getNewPersonList();
        getCandidateList();
    }

    private void loadCachedForumInfo() {
        loadingTipsView.showLoading();
        // The cache key is per forum, so switching forums never shows another forum's cached info.
        CacheResult<JsonForumModel> tmp = ForumApi.newCacheWithKey(JsonForumModel.class, "cache_base_key_bar_info" + forumId, 600000L);
        if (tmp.hasData()) {
            forumModel = tmp.getValue().getData();
            if (forumModel != null) {
                bindForumInfo(forumModel);
            }
        }

        // The loading view is hidden here only if the adapter already has topics. On a first load
        // the adapter is empty, so the loading view stays until the callbacks arrive.
        if (forumModel != null && topicAdapter.getCount() > 0) {
            loadingTipsView.hideLoading();
            topicListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 2 and 3 sort by create time, and any other value uses the default sort. While filter
     * type 2 is active, 4 is saved instead, so loadSortStatus restores 1. The list is then cleared
     * and reloaded in MODE_LOAD_MORE.
     */
    public void setStatusType(int statusType) {
        this.statusType = statusType;
        if (statusType == 2 || statusType == 3) {
            topicAdapter.setSortByCreateTime(true);
        } else {
            topicAdapter.setSortByCreateTime(false);
        }

        if (topicFilterType == 2) {
            CommonStatus.setInt(getActivity(), "forums_save_select_status_type", 4);
        } else {
            CommonStatus.setInt(getActivity(), "forums_save_select_status_type", statusType);
        }

        loadState = MODE_LOAD_MORE;

        loadTopics(forumId, MODE_LOAD_MORE);
    }

    /**
     * The mode goes to ForumInfoCallback: loadForumData passes 1 and the broadcast handlers pass
     * 2.
     */
    public void fetchForumInfo(final int mode) {
        String params = UserSession.getUserId2(getActivity());

        ForumApi.getForumInfo(getActivity(), forumId, params, new ForumInfoCallback(this, mode));
    }

    /**
     * Status 1 with filter 1, and status 2, give the no-reply tip. Status 1 with filter 2 gives
     * the jiwen tip. Status 3 gives the jingxuan tip. The result is also stored in emptyTipText.
     */
    private String getEmptyTip(int statusType, String text) {
        switch (statusType) {
            case 1:
                if (topicFilterType == 1) {
                    emptyTipText = getResources().getString(R.string.forum_no_reply_topic);
                    break;
                } else if (topicFilterType == 2) {
                    emptyTipText = getResources().getString(R.string.forum_no_jiwen_topic);
                    break;
                }
                break;
            case 2:
                emptyTipText = getResources().getString(R.string.forum_no_reply_topic);
                break;
            case 3:
                emptyTipText = getResources().getString(R.string.forum_no_jingxuan_topic);
                break;
            default:
                emptyTipText = statusType + "sksk";
                break;
        }
        return emptyTipText;
    }

    /**
     * MODE_RELOAD only resets the cursor. MODE_REFRESH cancels the previous request and resets the
     * cursor. MODE_LOAD_MORE also cancels and then clears the adapter behind a loading dialog.
     * MODE_FOOTER clears the same way without cancelling. The request always asks for offset 0 and
     * 20 items from the current cursor.
     */
    void loadTopics(String forumId, int mode) {
        if (mode == MODE_RELOAD) {
            pageCursor = null;
        } else if (mode == MODE_REFRESH) {
            if (topicListRequest != null) {
                topicListRequest.cancel(true);
            }
            pageCursor = null;
        } else if (mode == MODE_LOAD_MORE) {
            if (topicListRequest != null) {
                topicListRequest.cancel(true);
            }
            dialog.showLoading("加载数据中...");
            topicAdapter.clear();
            topicAdapter.notifyDataSetChanged();
            pageCursor = null;

            ForumApi.enableHttpCache(getActivity());
            topicListView.resetState();
            topicListView.removeFooterView(footerView);
        } else if (mode == MODE_FOOTER) {
            dialog.showLoading("加载数据中...");
            topicAdapter.clear();
            topicAdapter.notifyDataSetChanged();
            pageCursor = null;

            ForumApi.enableHttpCache(getActivity());
            topicListView.resetState();
            topicListView.removeFooterView(footerView);
        }
        emptyTipText = getEmptyTip(statusType, null);
        // The handle is kept so the next refresh or load-more, or onDestroy, can cancel this
        // request.
        topicListRequest = ForumApi.getForumTopics(forumId, 0, 20, pageCursor, topicFilterType, null, new TopicListCallback(this, pageSize, mode), statusType);
    }

    /**
     * Requests the pinned topics, passing the current filter type as a string.
     */
    void loadTopicCount(String forumId) {
        ForumApi.getPinnedTopics(getActivity(), forumId, topicFilterType + "", new TopicsLoadCallback(this));
    }

    final View createDivider() {
        View line = new View(getActivity());
        // A full-width, 1-pixel-high line inset 10dp on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = DensityUtil.dpToPx(getActivity(), 10.0F);
        params.rightMargin = DensityUtil.dpToPx(getActivity(), 10.0F);
        line.setLayoutParams(params);
        // Opaque ARGB light grey.
        line.setBackgroundColor(0xffdddddd);
        return line;
    }

    private View reqChairmanView;

    /**
     * Sends a fueling-status request with the user's access token; the mode goes to
     * JgwAnswerCallback.
     */
    final void fetchForumMembers(int mode) {
        String acToken = UserSession.getAcToken(getActivity());
        ForumApi.getFuelingStatus(getActivity(), acToken, forumId, new JgwAnswerCallback(this, mode));
    }

    final void updateFuelLabel(int status) {
        // A status of 1 shows "加油"; any other value shows "已加油".
        if (status == 1) {
            joinOilLabel.setText("加油");
        } else {
            joinOilLabel.setText("已加油");
        }
    }

    final void loadJoinStatus() {
        String acToken = UserSession.getAcToken(getActivity());
        // The handle is kept so onDestroyView can cancel the request.
        joinRequest = ForumApi.addFueling(getActivity(), forumId, acToken, new FuelCallback(this));
    }

    final void refreshCandidates(int userId) {}

    final void onGroupEdited() {}
    final void getNewPersonList() {}

    final void deleteTopic(ForumTopicModel topic, int pages, String params, UserInfo userInfos) {
        // A null topic is ignored. Otherwise a progress dialog shows until DeleteTopicCallback,
        // which gets the topic, page and user info, handles the result.
        if (topic != null) {
            dialog.showLoading("正在删除...");
            ForumApi.deleteTopic(getActivity(), topic.getTid(), params, pages,
                    new DeleteTopicCallback(this, userInfos, pages, topic));
        }
    }


    LoadMoreFooter footerView;

    private void setJingAction(ForumTopicModel topicModel) {
        // Shows progress, then asks ForumApi to mark the topic as featured; ManagerSetCallback
        // handles the reply.
        dialog.showLoading("正在提交...");
        ForumApi.setTopicPerfect(getActivity(), topicModel.getTid(), forumId, new ManagerSetCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled: 1005 leads to onGroupEdited and 1006 leads to
        // getCandidateList.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeGroupEdit) {
                onGroupEdited();
            } else if (requestCode == requestCodeCandidate) {
                getCandidateList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the fuel request and closes any open dialog before the view is destroyed, so
        // neither outlives it.
        if (joinRequest != null) {
            joinRequest.cancel(true);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Calls ForumApi.enableHttpCache and cancels the pending topic request before the fragment
        // is destroyed.
        ForumApi.enableHttpCache(getActivity());

        if (topicListRequest != null) {
            topicListRequest.cancel(true);
        }
        super.onDestroy();
    }

    public void setOnShowTipListener(ForumTipListener tipListener) {
        this.tipListener = tipListener;
    }
}
