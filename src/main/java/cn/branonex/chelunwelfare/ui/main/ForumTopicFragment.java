package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import api.ForumApi;
import api.WelfareApi2;
import api.WelfareApi3;
import app.util.TopicMenus;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ForumModel;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.model.main.ClickableImage;
import cn.branonex.chelunwelfare.ui.chelun.forum.ForumTopicAdapter;
import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;
import cn.branonex.chelunwelfare.view.chelun.LoadMoreFooter;
import cn.branonex.chelunwelfare.view.chelun.LoadingDataTipsView;
import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.PullRefreshListView;
import cn.branonex.dalribex.widget.LoadingView;
import popup.ActionPopup;
import ui.base.BaseFragment;

import java.util.List;

/**
 * Community tab: a banner pager above the topic list of the community forum. The title opens a
 * popup that switches the list order (latest reply, latest post, essence).
 */
public class ForumTopicFragment extends BaseFragment {

    /**
     * The community forum, the same one the topic/list route opens.
     */
    static final String COMMUNITY_FORUM_ID = "4984";

    /**
     * Order modes of ForumApi.getForumTopics, by popup index.
     */
    private static final int[] ORDER_MODES = {1, 2, 3};

    public interface OnLoadListener {
        void onLoadFinished();
    }

    public interface OnListShownListener {
        void onListShown();
    }

    ForumTopicAdapter adapter;
    ForumModel forumModel;
    String forumId = COMMUNITY_FORUM_ID;
    LoadingView progressDialog;
    PullRefreshListView listView;
    LoadMoreFooter footerView;
    Handler handler = new Handler(new MessageHandlerCallback(this));

    boolean loadingFlag;
    /**
     * 100 while a page of topics is loading, 103 once its status arrived.
     */
    int sortType;
    /**
     * Load mode of the current request: 1 first load, 2 reload, 4 next page.
     */
    int pageNo = 1;
    String emptyTipText;
    /**
     * Paging cursor of the topic list; null asks for the first page.
     */
    String lastTid;
    List topicList;

    OnLoadListener viewLoadListener;
    OnListShownListener showTipListener;
    LoadingDataTipsView loadingTips;
    CheckBox titleCheckBox;
    LinearLayout indicatorLayout;
    ForumTopicModel selectedTopic;
    GridChoiceDialog loader;

    private ViewPager bannerPager;
    private ActionPopup orderPopup;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept, so switching tabs does not load the list again.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_forum_topic_main, container, false);
        progressDialog = new LoadingView(getActivity());
        emptyTipText = getString(R.string.forum_topic_empty);

        titleCheckBox = (CheckBox) rootView.findViewById(R.id.titleCheckBox);
        orderPopup = new ActionPopup(getActivity(), getResources().getStringArray(R.array.forum_topic_orders));
        orderPopup.setActionListener(new ViewModeListener(this));
        orderPopup.setOnDismissListener(new PopupDismissListener(this));
        titleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !orderPopup.isShowing()) {
                    orderPopup.showAsDropDown(buttonView);
                }
            }
        });

        loadingTips = (LoadingDataTipsView) rootView.findViewById(R.id.no_data_tip);
        listView = (PullRefreshListView) rootView.findViewById(R.id.listView);

        View bannerView = inflater.inflate(R.layout.layout_forum_topic_banner, listView, false);
        bannerPager = (ViewPager) bannerView.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) bannerView.findViewById(R.id.indicatorLayout);
        bannerPager.addOnPageChangeListener(new ForumIndicatorPageChangeListener(this));

        footerView = new LoadMoreFooter(getActivity());
        footerView.errorLayout.setOnClickListener(new RetryClickListener(this));

        adapter = new ForumTopicAdapter(getActivity());
        adapter.setForumId(forumId);
        adapter.setBindListener(new TopicItemBinder(this));

        loader = TopicMenus.createReportMenu(getActivity());
        loader.setListener(new SortOptionSelectListener(this));

        // The banner header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(bannerView);
        listView.setAdapter(adapter);
        listView.setLoadingMoreListener(new RefreshListener(this));
        listView.setVisibility(View.INVISIBLE);

        loadingTips.showLoading();
        loadBanners();
        loadPageData(1);
        loadTopics(forumId);
        loadTopicList(forumId, 1);
        return rootView;
    }

    private void loadBanners() {
        WelfareApi2.getInstance().getBannerImages("community_home_top", new BannerLoadCallback(this, getActivity(), "获取社区顶部广告"));
        WelfareApi3.getSystemAnnouncement(getActivity(), new ContentParseCallback(this, getActivity(), "获取系统公告", 1));
    }

    /**
     * Loads the forum info; mode 1 reports errors and reveals the list when it finishes.
     */
    final void loadPageData(int mode) {
        ForumApi.getForumInfo(getActivity(), forumId, UserSession.getUserId2(getActivity()), new ForumInfoCallback(this, mode));
    }

    /**
     * Loads the pinned topics of the forum.
     */
    final void loadTopics(String fid) {
        ForumApi.getPinnedTopics(getActivity(), fid, "1", new TopicResultCallback(this));
    }

    /**
     * Loads one page of topics in the order picked in the title popup. Every mode but 4 (next
     * page) starts again from the first page.
     */
    final void loadTopicList(String fid, int mode) {
        if (mode != 4) {
            lastTid = null;
        }
        ForumApi.getForumTopics(fid, 0, 20, lastTid, 1, null, new TopicListCallback(this, 20, mode),
                ORDER_MODES[orderPopup.getSelectedIndex()]);
    }

    final void applyForumModel(ForumModel model) {
        if (model.getName() != null) {
            titleCheckBox.setText(model.getName());
        }
        handler.sendEmptyMessage(3);
    }

    final void deleteTopic(ForumTopicModel topic, int type, String reason, UserInfo user) {
        if (topic != null) {
            progressDialog.showLoading("正在删除...");
            ForumApi.deleteTopic(getActivity(), topic.getTid(), reason, type, new DeleteTopicCallback(this, user, type, topic));
        }
    }

    /**
     * Shows the banners in the pager with one indicator dot each; the first dot starts selected.
     */
    final void showBanners(List<ClickableImage> images) {
        bannerPager.setAdapter(new BannerPagerAdapter(this, images));
        indicatorLayout.removeAllViews();
        if (images.size() > 1) {
            for (int i = 0; i < images.size(); i++) {
                ImageView dot = new ImageView(getActivity());
                dot.setImageResource(R.drawable.icon_indicator);
                dot.setPadding(4, 0, 4, 0);
                indicatorLayout.addView(dot);
            }
            indicatorLayout.getChildAt(0).setSelected(true);
        }
    }

    @Override
    public void configureFilter(IntentFilter filter) {
        filter.addAction("action_topic_remove");
    }

    /**
     * A topic deleted on its detail page leaves the list, as in the forum's own topic list.
     */
    @Override
    public void onReceiveIntent(Intent intent) {
        String topicId = intent.getStringExtra("action_topic_tid");
        if ("action_topic_remove".equals(intent.getAction()) && topicId != null && adapter != null) {
            for (ForumTopicModel topic : adapter.getItems()) {
                if (topicId.equals(topic.getTid())) {
                    adapter.getItems().remove(topic);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
