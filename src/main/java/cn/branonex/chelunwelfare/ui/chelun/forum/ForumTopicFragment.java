/*
 * Shows one forum topic, or one activity-type topic, as a header view above a paged reply list,
 * with a send bar at the bottom. The factory methods store ids in the arguments and onCreate
 * copies them into fields. onCreateView then builds the toolbar, header, list and send bar in that
 * order and calls refreshData, which loads the topic through ForumApi.getTopic. The topic, forum,
 * reply and paging state is shared in package-visible fields, as are methods such as bindTopic,
 * refreshTopicState and loadReplies. These are reachable from the listener and callback objects,
 * each of which is built with this fragment. Broadcasts received in onReceiveIntent and activity
 * results patch that state without a full reload, and onDestroy cancels every ForumApi request
 * tied to the host activity.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import api.ForumApi;
import ui.base.ReceiverFragment;
import cn.branonex.dalribex.widget.LoadingView;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ActivityModel;
import cn.branonex.chelunwelfare.model.chelun.ForumModel;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.JsonToSingleTieModel;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.ClToolbar;
import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;
import cn.branonex.chelunwelfare.view.chelun.LoadMoreFooter;
import cn.branonex.chelunwelfare.view.chelun.LoadingDataTipsView;
import cn.branonex.chelunwelfare.view.chelun.PageJumpDialog;
import cn.branonex.chelunwelfare.view.chelun.ResizeLinearLayout;
import cn.branonex.chelunwelfare.view.chelun.ShareMenuDialog;
import cn.branonex.chelunwelfare.view.chelun.TagEditDialog;
import cn.branonex.chelunwelfare.view.chelun.ToolMenuPopupWindow;
import cn.branonex.chelunwelfare.view.chelun.TopicHeadView;
import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.PullRefreshListView;
import com.loopj.android.http.RequestHandle;
import app.share.ShareDialog;
import app.store.TipsPrefs;
import app.store.TopicPermissions;
import app.ui.DensityUtil;
import app.ui.TextLengthUtils;
import app.util.DateUtil;
import app.util.DialogBuilders;
import app.util.TextUtil;
import app.util.TipOverlay;
import app.util.ToastUtil;
import app.util.TopicActionHelper;
import app.util.TopicMenus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 话题贴
 */
public class ForumTopicFragment extends ReceiverFragment implements
		View.OnClickListener {

	/**
	 * Taken from the "tid" argument and null for activity instances; onCreateView finishes the
	 * host when both this and activityId are null.
	 */
	String topicId;// 帖子id
	/**
	 * The forum the screen was opened from; onClick compares forumId with it to decide between
	 * finishing the host and opening another forum area.
	 */
	private String originForumId;
	String locationId;
	private String activityId;// 活动ID

	String replyId;

	// 根据不同的处理类型，处理不同的方法
	int handleType = 1;
	/**
	 * Request code given to SendTopicDialogActivity; onActivityResult copies the returned
	 * "result_tag_content" text into sendInput.
	 */
	private int REQUEST_TAG = 101;

	/**
	 * Matched in onActivityResult: a REQUEST_LOGIN result calls onSortChanged(2) and a
	 * REQUEST_REPORT result reloads the topic with action 0.
	 */
	private int REQUEST_LOGIN = 1001;
	private int REQUEST_SEND = 1002;
	private int REQUEST_EDIT = 1003;
	int REQUEST_REPORT = 1004;
	public static int REQUEST_CODE_B = 1;
	public static int REQUEST_PHOTO = 2;

	private ResizeLinearLayout rootLayout;
	private View sendBar;
	ImageView zanIcon;
	private TextView sendInput;
	PullRefreshListView listView;
	TopicHeadView headerView;
	LoadMoreFooter listHeader;
	LoadingDataTipsView emptyTips;
	
	ReplyToMeAdapter adapter;
	private RequestHandle loadingRequest;

	/**
	 * Created lazily in onReceiveIntent on the first broadcast reply for this topic, then appended
	 * to.
	 */
	List<ReplyToMeModel> replies;
	ForumSingleActivity activity;
	JsonToSingleTieModel.Data data;
	ForumTopicModel topicModel;
	/**
	 * Each one is released in onDestroy only when it is non-null.
	 */
	ShareDialog firstTask,secondTask;
	ClToolbar toolbar;
	GridChoiceDialog reportMenu, actionMenu, adminMenu;
	ToolMenuPopupWindow moreDialog;
	PageJumpDialog replyPager;
	/**
	 * The reply a pending action applies to; login-success handling and the REQUEST_PHOTO result
	 * dereference it, so it must be set before those paths run.
	 */
	ReplyToMeModel selectedReply;

	ForumModel forumModel;
	private String forumId;
	ActivityModel activityModel;
	/**
	 * Set back to null by loadReplies for actions 1, 2, 3, 5 and 6, so only other actions send a
	 * previous token.
	 */
	String nextPageToken;
	TopicActionHelper headerHelper;
	ClipboardManager clipboardManager;

	TagEditDialog tagDialog;
	ShareMenuDialog bottomBar;

	/**
	 * Shown with a message before each manager request; its close listener is built with this
	 * fragment.
	 */
	protected LoadingView loadingDialog;
	
	/**
	 * Read from the "isPosition" argument; newActivityInstance never stores it, so it is false
	 * there.
	 */
	boolean isPosition;
	/**
	 * Tests bit 2048 (0x800) of the numeric topic type and is false before a topic is set; for
	 * type "2080", 2080 & 2048 = 2048, so it returns true.
	 */
	final boolean isActivityTopic() {
		return topicModel != null
				&& (TextUtil.toInt(topicModel.getType()) & 2048) == 2048;
	}
	/**
	 * 话题界面
	 */
	public static ForumTopicFragment newTopicInstance(String tid, String fid,
			String lcId, String replyId, boolean isPosition) {
		// Uses handle_type 1 and the "tid" key, so onCreate fills topicId and refreshData takes
		// the loadTopic branch.
		ForumTopicFragment fragment = new ForumTopicFragment();
		Bundle args = new Bundle();
		args.putString("tid", tid);
		args.putString("fid", fid);
		args.putString("lcId", lcId);
		args.putString("replyId", replyId);
		args.putInt("handle_type", 1);
		args.putBoolean("isPosition",isPosition);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * 活动话题界面
	 */
	public static ForumTopicFragment newActivityInstance(String activityId,
			String fid, String lcId, String replyId) {
		// Stores "ac_id" and no "tid", so topicId stays null and refreshData takes the activityId
		// branch.
		ForumTopicFragment fragment = new ForumTopicFragment();
		Bundle args = new Bundle();
		args.putString("ac_id", activityId);
		args.putString("fid", fid);
		args.putString("lcId", lcId);
		args.putString("replyId", replyId);
		args.putInt("handle_type", 2);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them; all
	 * state comes from the arguments.
	 */
	public ForumTopicFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments every id stays null and onCreateView finishes the host activity.
		if (getArguments() != null) {
			topicId = getArguments().getString("tid");
			originForumId = getArguments().getString("fid");
			locationId = getArguments().getString("lcId");
			replyId = getArguments().getString("replyId");
			activityId = getArguments().getString("ac_id");
			handleType = getArguments().getInt("handle_type");
			isPosition = getArguments().getBoolean("isPosition");
		}
		// The host must be a ForumSingleActivity, or this cast throws ClassCastException.
		activity = (ForumSingleActivity) getActivity();
		loadingDialog = new LoadingView(activity);
		loadingDialog.setOnCloseListener(new CloseActivityListener(this));
		clipboardManager = (ClipboardManager) getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		reportMenu = TopicMenus.createReportMenu(getActivity());
		reportMenu.setListener(new ForumTagSelectListener(this));
		// Built here, before any view exists, because bindTopic calls replyPager.setMaxPage and
		// setCurrentPage.
		initReplyPager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With neither a topic id nor an activity id there is nothing to load, so the host closes
		// and no view is returned.
		if (topicId == null && activityId == null) {
			getActivity().finish();
			return null;
		}
		// Inflated without a parent; onDestroyView later detaches it from whatever parent it
		// gained.
		rootLayout = (ResizeLinearLayout) inflater.inflate(
				R.layout.fragment_forum_single_topic, null);

		emptyTips = (LoadingDataTipsView) rootLayout
				.findViewById(R.id.no_data_tip);
		emptyTips.showLoading();

		// Order matters: initListView adds headerView as a list header, and initSendBar assigns
		// zanIcon, which the binding code uses. refreshData comes last because it touches listView
		// and emptyTips.
		initToolbar(rootLayout);
		initHeaderView();
		initListView(rootLayout);
		initSendBar(rootLayout);
		refreshData();
		return rootLayout;
	}

	private void initToolbar(View parent) {
		toolbar = (ClToolbar) parent.findViewById(R.id.navigationBar);
		toolbar.inflateMenu(R.menu.topic_menu);
		toolbar.setNavigationIcon(R.drawable.icon_title_back);
		toolbar.setNavigationOnClickListener(new BackToHomeClickListener(this));
		toolbar.setOnMenuItemClickListener(new ShareMenuItemListener(this));
	}

	/**
	 * Activity topics defer their tip to a pre-draw listener on zanIcon, and types with bit 0x20
	 * show nothing. Other topics show the "tip_zan_topic" overlay, which is marked shown only when
	 * TipOverlay.show returns true.
	 */
	private void showZanTip() {
		if (topicModel == null) {
			return;
		}
		if (isActivityTopic()) {
			ViewTreeObserver ob = zanIcon.getViewTreeObserver();

			ob.addOnPreDrawListener(new JoinTipPreDrawListener(this));
		} else if ((TextUtil.toInt(topicModel.getType()) & 0x20) > 0) {
		} else {
			if (TipsPrefs.shouldShowZanTip(getActivity())
					&& TipOverlay.show(getActivity(), "tip_zan_topic", zanIcon)) {
				TipsPrefs.markZanTipShown(getActivity());
			}
		}
	}

	/**
	 * Resets the screen to its loading state: list hidden, tips shown, and the more menu hidden
	 * even when updateToolbarMenus just made it visible.
	 */
	private void refreshData() {
		updateToolbarMenus();
		ensureMoreDialog();
		emptyTips.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		if (toolbar != null) {
			toolbar.setMenuItemVisible(R.id.menu_more, false);
		}
		if (topicId != null) {
			loadTopic();
		} else if (activityId != null) {
			// Activity instances reach this branch, since they carry no topicId.
			onSortChanged(1);
		} else {
			getActivity().finish();
		}
	}

	/**
	 * Share and more are shown only when the topicModel field is set; bindTopic's parameter of the
	 * same name does not count.
	 */
	private void updateToolbarMenus() {
		if (toolbar != null) {
			if (topicModel == null) {
				toolbar.setMenuItemVisible(R.id.menu_share, false);
				toolbar.setMenuItemVisible(R.id.menu_more, false);
			} else {
				toolbar.setMenuItemVisible(R.id.menu_share, true);
				toolbar.setMenuItemVisible(R.id.menu_more, true);
			}
		}
	}

	private void initReplyPager() {
		replyPager = new PageJumpDialog(getActivity());
		replyPager.setListener(new SortSelectedListener(this));
	}

	@Override
	public void onClick(View v) {
		// forumId is set in bindTopic. Tapping the forum name returns to the previous screen when
		// it is the originating forum, and otherwise opens that forum's main area.
		if (v == headerView.forumNameView) {
			if (forumId.equals(originForumId)) { // 返回上一级
				activity.finish();
			} else {
				Intent intent = new Intent(v.getContext(),
						ForumMainAreaActivity.class);
				intent.putExtra("tag_forum_model_main", forumId);
				startActivity(intent);
			}
		} else if (v == headerView.voteSubmitButton) {
			// The mode is recorded before the login check. Login-success handling acts only on
			// MODE_B and MODE_C, so a vote is not resubmitted after logging in.
			actionMode = MODE_A;

			if (UserSession.isLoggedIn(getActivity())) {
				// 提交所选的投票项
				uploadImages(headerView.selectedOptionIds);
			}
		} else if (v == headerView.getManagerView()) {
			if (adminMenu != null) {
				adminMenu.show();
			}
		}
	}

	/**
	 * Values stored in actionMode; onReceiveIntent uses MODE_B to repeat a praise of selectedReply
	 * and MODE_C to reopen the reply dialog after login.
	 */
	private final int MODE_A = 3;
	private final int MODE_B = 4;
	private final int MODE_C = 5;
	int actionMode = 0;
	/**
	 * Passed to TopicActionHelper.formatFloor when building the reply hint after login.
	 */
	int quoteIndex = 1;

	/**
	 * Sent to ForumApi.getPosts. Broadcast replies are appended when it is 0 and inserted at the
	 * top for any other value.
	 */
	int sortOrder = 0;
	/**
	 * Set by openSendDialog and read after login to decide between replying to the topic and
	 * replying to selectedReply.
	 */
	boolean replyToHost = true;

	/**
	 * Pull-down is enabled and pull-up is not, with loading more going through the load-more
	 * listener. The LoadMoreFooter serves as the adapter's empty view, and tapping its error
	 * layout triggers ToolbarClickListener.
	 */
	private void initListView(View parent) {
		listView = (PullRefreshListView) parent
				.findViewById(R.id.tieba_single_listview);
		listView.setPullMode(true, false);
		listView.setmEnableDownLoad(false);
		listHeader = new LoadMoreFooter(getActivity());

		adapter = new ReplyToMeAdapter(getActivity());
		adapter.setActionListener(listListener);
		adapter.setEmptyView(listHeader);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listHeader.errorLayout.setOnClickListener(new ToolbarClickListener(this));
		listView.setOnUpdateTask(new ReplyStartCallback(this));
		listView.setLoadingMoreListener(new ReplyLoadMoreListener(this));
		listView.setOnItemLongClickListener(new ReplyLongClickListener(this));
	}

	/**
	 * headerView must exist before initListView adds it to the list; the fragment handles clicks
	 * on the forum name, vote submit and manager views itself in onClick.
	 */
	private void initHeaderView() {
		headerHelper = new TopicActionHelper(getActivity());

		headerView = new TopicHeadView(getActivity());
		headerView.forumNameView.setOnClickListener(this);
		headerView.voteSubmitButton.setOnClickListener(this);
		headerView.getManagerView().setOnClickListener(this);
		headerView.voteSubmitButton.setEnabled(false);
		headerView.setOnOptions(new SortSelectListener(this));
		headerView.zanManLayout
				.setOnClickListener(new TopicZanListOpener(this));
		headerView.actionZanPersonView.setOnClickListener(new ActivityZanListOpener(this));
		headerView.replyView.setOnClickListener(new ReplyFloorClickListener(this));
	}

	/**
	 * One-based reply page; loadReplies resets it to 1 for actions 1, 2, 3 and 5 and turns it into
	 * an offset for action 6.
	 */
	int pageIndex = 1;
	/**
	 * Created at construction, before onCreate, so it is ready when initListView hands it to the
	 * adapter.
	 */
	ReplyToMeAdapter.ReplyActionCallback listListener = new ReplyActionsListener(this);

	/**
	 * Returns quietly when there is no topic or the fragment is detached. The parameters shadow
	 * the fields of the same names, while updateToolbarMenus and bindAuthorNo read the fields. The
	 * list becomes visible here only when activityModel is already set.
	 */
	void bindTopic(ForumTopicModel topicModel, UserInfo loginUser,
			ForumModel forumModel) {
		if (topicModel == null || getActivity() == null) {
			return;
		}
		if (activityModel != null) {
			listView.setVisibility(View.VISIBLE);
		}
		headerView.setVisibility(View.VISIBLE);
		tagDialog = new TagEditDialog(getActivity(), forumModel.getFid());
		tagDialog.setData(topicModel.getTid(), topicModel.getTag_id(),
				topicModel.getTag());
		tagDialog.setOnSureListener(new TagEditListener(this, topicModel));
		headerView.bindTopic(topicModel, loginUser);
		headerView.voiceView.setStrongRef(true);
		// The adapter's media player drives the header's voice view, and the adapter owns it,
		// which is why onDestroy releases the adapter.
		adapter.mediaPlayer.bind(adapter.contentWidth, topicModel.getMedia(),
				headerView.voiceView);
		long ctime = TextUtil.toLong(topicModel.getCtime());

		headerView.timeView.setText(DateUtil
				.formatRelativeTime(Long.valueOf(ctime)));
		headerView.cityView.setText(topicModel.getCity_name() == null ? ""
				: topicModel.getCity_name());

		headerView.contentView.setOnLongClickListener(new TopicLongClickMenuListener(this,
				topicModel, forumModel));
		headerView.titleView
				.setOnLongClickListener(new TopicTitleLongClickListener(this, topicModel, forumModel));

		this.forumId = topicModel.getFid();
		updateToolbarMenus();
		// Integer.parseInt throws NumberFormatException for a null or non-numeric posts value,
		// unlike TextUtil.toInt used on the next lines.
		updatePageCount(Integer.parseInt(topicModel.getPosts()));
		replyPager.setCurrentPage(pageIndex);
		int typeFlags = TextUtil.toInt(topicModel.getType());
		// initAdminMenu reads the data field, so data must be loaded before bindTopic runs; the
		// manager button is shown only when a menu exists.
		initAdminMenu();
		headerView.getManagerView().setVisibility(adminMenu != null ? View.VISIBLE : View.GONE);

		bindAuthorNo(headerView.userInfoView.jialingView, loginUser);
		String forumName = "";
		if (forumModel != null && !TextUtils.isEmpty(forumModel.getName())) {
			forumName = forumModel.getName();
			headerView.forumNameView.setVisibility(View.VISIBLE);
			headerView.forumNameView.setCompoundDrawablesWithIntrinsicBounds(
					0, 0, R.drawable.generic_right_arrow_icon, 0);
			headerView.forumNameView.setCompoundDrawablePadding(
					DensityUtil.dip2px(getActivity(), 5.0f));
			headerView.forumNameView.setPadding(0, DensityUtil.dip2px(getActivity(), 1.0f) * 3, DensityUtil.dip2px(getActivity(), 1.0f) * 6, DensityUtil.dip2px(getActivity(), 1.0f) * 3);
			headerView.forumNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			headerView.forumNameView.setText(forumName);
		} else {
			headerView.forumNameView.setVisibility(View.GONE);
		}

		// True for non-activity topics: type 32 gives 32 & 2048 = 0, not 0x800, so the admirer
		// list is shown from data.getAdmire_users() and the activity action rows are hidden.
		if ((typeFlags & 2048) != 0x800) {
			headerView.zanManLayout.setVisibility(View.VISIBLE);
			zanIcon.setSelected((topicModel.getIs_admire() == 1));

			int count = TextUtil.toInt(topicModel.getAdmires());

			headerView.zanManLayout.showPersons(data.getAdmire_users(), count);
			headerView.zanManLayout.setCountText(count + "人赞过");
			headerView.actionContainerView.setVisibility(View.GONE);
			headerView.actionHandleLineView.setVisibility(View.GONE);
			headerView.actionButtonLayout.setVisibility(View.GONE);
		} else {
			headerView.forumNameView.setVisibility(View.GONE);
		}

	}

	/**
	 * Ceiling division into 20-reply pages with a minimum of 1: 40 posts give 2 pages, 41 give 3,
	 * and 0 gives 1.
	 */
	private void updatePageCount(int msgCount) {
		int max = 1;
		if (msgCount != 0) {
			max = msgCount % 20 == 0 ? msgCount / 20 : msgCount / 20 + 1;
		}
		replyPager.setMaxPage(max);
	}

	/**
	 * Builds the popup once and keeps reusing it on later refreshes.
	 */
	private void ensureMoreDialog() {
		if (moreDialog == null) {
			moreDialog = new ToolMenuPopupWindow(getActivity(), false);
			moreDialog.setListener(new TopicMenuActionListener(this));
		}
	}

	private void initSendBar(View parent) {
		sendBar = parent.findViewById(R.id.send_view);
		zanIcon = (ImageView) parent.findViewById(R.id.zan_icon_iv);
		sendInput = (TextView) parent.findViewById(R.id.send_input_et);

		// Kept invisible until refreshTopicState decides from the topic type whether replying is
		// allowed.
		sendBar.setVisibility(View.INVISIBLE);

		sendInput.setOnClickListener(new ReplyFloorOnClickListener(this));
	}

	/**
	 * Does nothing until topicModel is set. Bit 0x20 of the type disables input, shows lockLayout
	 * and hides the send bar. For activity topics, status 3 or 4 shows a joined or not-joined
	 * image with the icon disabled, the owner gets the close icon, and others get a selector whose
	 * selected state means joined.
	 */
	final void refreshTopicState() {
		if (topicModel != null) {
			int mFlag = TextUtil.toInt(topicModel.getType());
			if ((mFlag & 0x20) > 0) {
				sendInput.setEnabled(false);
				headerView.lockLayout.setVisibility(View.VISIBLE);
				sendBar.setVisibility(View.GONE);
			} else {
				sendInput.setEnabled(true);
				headerView.lockLayout.setVisibility(View.GONE);
				sendBar.setVisibility(View.VISIBLE);
			}

			boolean isActivity = (mFlag & 2048) == 2048;
			if (isActivity) {
				if (activityModel != null) {
					if (activityModel.getStatus() == 4
							|| activityModel.getStatus() == 3) {
						if (activityModel.getIs_join() == 1) {
							zanIcon.setImageResource(R.drawable.activity_exit_from_activities_icon);
						} else {
							zanIcon.setImageResource(R.drawable.activity_join_to_activities_unenable_icon);
						}
						zanIcon.setEnabled(false);
					} else if (activityModel.getOwner_uid().equals(
							UserSession.getUserId2(getActivity()))) {
						zanIcon.setImageResource(R.drawable.activity_close_activity_icon);
						zanIcon.setEnabled(true);
					} else {
						zanIcon.setImageResource(R.drawable.selector_activity_exit_join_icon);
						zanIcon.setSelected(activityModel.getIs_join() == 1);
						zanIcon.setEnabled(true);
					}
				}
			} else {
				zanIcon.setImageResource(R.drawable.selector_topic_zan_icon);
			}
			// The listener is replaced on every refresh so its isActivity flag follows the current
			// topic type.
			zanIcon.setOnClickListener(new ZanButtonClickListener(this,
					isActivity));
			showZanTip();
		}
	}

	private void onSortChanged(int mode) {

	}

	void openSendDialog(String replyIdentity, String identityDesc,
			int floor) {
		// Does nothing until data is loaded or when the user is not logged in. A non-null
		// replyIdentity gives the hint "回复" + identityDesc, while null replies to the topic author
		// with the hint "回复楼主" and ignores identityDesc.
		if (data != null) {
			String forumName;
			if (data.getForum() == null) {
				forumName = "此车轮会不存在";
			} else {
				forumName = data.getForum().getName();
			}
			if (UserSession.isLoggedIn(getActivity())) {
				if (replyIdentity != null) {
					SendTopicDialogActivity.startForResult(this,
							data.getTopic().getTid(), forumName,
							replyIdentity, "回复" + identityDesc, floor, REQUEST_TAG);
					replyToHost = false;
				} else {
					replyToHost = true;
					SendTopicDialogActivity.startForResult(this,
							data.getTopic().getTid(), forumName,
							null, "回复楼主",floor, REQUEST_TAG);
				}

			}
		}
	}


	/**
	 * 加载话题正文，一页加载
	 */
	private void loadTopic() {
		// Always requests with action 1, the action refreshData uses for the first load.
		loadTopicInfo(1);
	}

	/**
	 * 加载话题回复，分页加载
	 */
	void loadReplies(int floor, int action, String pageNum) {
		// Cancels the previous request so this method has only one reply request in flight.
		if (loadingRequest != null) {
			loadingRequest.cancel(true);
		}
		if (action == 2) {
			emptyTips.showLoading();
		} else if (action == 5 || action == 6) {
			emptyTips.showLoading();
		}

		// Actions 1, 2, 3 and 5 restart at page 1 without a token, and action 6 jumps to
		// pageIndex. Other actions keep both values, so they continue from nextPageToken with
		// offset 0.
		if (action == 1 || action == 2 || action == 3 || action == 5) {
			pageIndex = 1;
			nextPageToken = null;
		}

		int offset = 0;
		if (action == 6) {
			// Jumping to page 3 gives offset (3 - 1) * 20 = 40, matching the 20-per-page size used
			// by updatePageCount.
			offset = (pageIndex - 1) * 20;
			nextPageToken = null;
		}
		// Needs data to be loaded because the forum id comes from data.getTopic(); the callback
		// gets the page size, action, floor and page number to interpret the response.
		loadingRequest = ForumApi.getPosts(
				getActivity(),
				data.getTopic().getFid(), topicId,
				offset, 20, nextPageToken, sortOrder,
				pageNum,
				null,
				new ReplyListCallback(this, 20, action, floor, pageNum), floor);
	}

	/**
	 * 加载话题
	 */
	void loadTopicInfo(int action) {
		// Action codes used here include 1 for the first load, 3 after login or an update
		// broadcast, 0 after a report result, and whatever onSubmitDone passes.
		ForumApi.getTopic(getActivity(),
				topicId, 0, 1, new TopicLoadCallback(this, action));
	}

	void fetchForumMember(String forumId, String fuid, String memId) {
		// memId is not sent; it goes only to the callback together with fuid.
		ForumApi.changeTopicTag(forumId, fuid, new TagSubmitCallback(this, fuid, memId));
	}

	/**
	 * 这里负责注册receiver intent
	 */
	@Override
	protected boolean shouldRegisterReceiver(IntentFilter filter) {
		filter.addAction("receiver_type_reply");
		filter.addAction("receiver_login_success");
		filter.addAction("action_send_reply_end");
		filter.addAction("action_topic_remove");// 话题被删除
		filter.addAction("action_update_topic");// 更新帖子消息
		filter.addAction("action_group_quit");// 退出活动


		// Returning true asks the base class to register the receiver with these actions.
		return true;
	}

	@Override
	protected void onReceiveIntent(Intent intent) {

		// A login first reloads the topic, then replays the action the user attempted before
		// logging in, as recorded in actionMode.
		if ("receiver_login_success".equals(intent.getAction())) {
			loadTopicInfo(3);
			if (actionMode == MODE_B) {
				if (selectedReply != null) {
					requestPraise(selectedReply.getPid(), topicId);
				}
			} else if (actionMode == MODE_C) {
				if (replyToHost) {
					openSendDialog(null, "回复楼主",0);
				} else {
					if (selectedReply != null) {
						openSendDialog(selectedReply.getPid(),
								TopicActionHelper.formatFloor(selectedReply,
										quoteIndex),0);
					}
				}
			}
		} else if ("action_send_reply_end".equals(intent.getAction())) {// 这里是已经成功添加最新发布回复的通知
			ReplyToMeModel subModel = intent
					.getParcelableExtra("topics_model");// 回复楼层
			ForumTopicModel topicModel = intent
					.getParcelableExtra("reply_topic_model");// 话题

			Bundle userBundle = intent
					.getBundleExtra("reply_user_model");
			ReplyToMeModel quoteModel = intent
					.getParcelableExtra("reply_quote_model");

			// Only broadcasts for the shown topic are applied; the local topicModel from the
			// intent shadows the field, and this.topicModel is the one updated.
			if (this.topicId != null && this.topicId.equals(subModel.getTid())) {

				if (this.data != null && topicModel != null) {
					this.topicModel.setPosts(topicModel.getPosts()); // 话题贴总回复数量
					headerView.bindTopic(this.topicModel, this.data.getUser()); // 更新话题头
				}
				if (subModel != null) {
					if (replies == null) {
						replies = new ArrayList<ReplyToMeModel>();
					}
					replies.add(subModel);
					if (this.sortOrder == 0) {
						adapter.getItems().add(subModel);
					} else {
						adapter.getItems().add(0, subModel);
					}

					if (quoteModel != null) {
						// Keyed by the new reply's quote pid, so the adapter can show the quoted
						// reply without fetching it.
						adapter.putReply(subModel.getQuote_pid(), quoteModel);
					}
					if (userBundle != null) {
						// Each bundle key is copied into the adapter's user map with its UserInfo
						// value.
						Set<String> keys = userBundle.keySet();
						if (keys != null) {
							for (String key : keys) {
								adapter.getUserMap().put(key,
										(UserInfo) userBundle.get(key));
							}
						}
					}
				}
				// A single refresh after all list and map updates.
				adapter.notifyDataSetChanged();
			}
		} else if ("action_topic_remove".equals(intent
				.getAction())) {
			// Any topic-removed broadcast closes the screen; its intent is not inspected.
			getActivity().finish();
		} else if ("action_update_topic".equals(intent.getAction())) {

			loadTopicInfo(3);
		} else if ("action_group_dismiss".equals(intent
				.getAction())) {

		} else if ("action_group_quit".equals(intent.getAction())) {
			String gIds = intent.getStringExtra("gid");
			// Reacts only when the quit group matches the loaded activity's group id.
			if (activityModel != null && activityModel.getGroup_id().equals(gIds)) {
				onSortChanged(2);
			}
		}
	}

	/**
	 * Sends the given id list with ForumApi.addVote; onClick passes the vote option ids selected
	 * in the header. It needs a login and loaded data, and the access token goes in the user id
	 * slot.
	 */
	void uploadImages(ArrayList<String> filePath) {
		if (UserSession.isLoggedIn(getActivity())) {

			String userId = UserSession.getAcToken(getActivity());

			String fid = data.getTopic().getFid();

			ForumApi.addVote(userId, fid, topicId, filePath,new VoteSubmitCallback(this));


		}
	}

	private void initAdminMenu() {
		if (getActivity() == null || data.getTopic() == null) {
			return;
		}

		// A type that is not a plain integer aborts before any menu is built.
		int type = 0;

		try {
			type = Integer.parseInt(data.getTopic().getType());
		} catch (Exception e) {
			return;
		}

		// Roles 1 and 4 build a menu. Role 1 passes the admin flag with a son-manager power of 0,
		// and role 4 passes false with the topic's son_manager_power. Other roles leave adminMenu
		// unchanged, which is null unless an earlier call built it.
		switch (TopicPermissions.getTopicRole(getActivity(), topicModel)) {
			case 1:
				adminMenu = TopicMenus.createTopicMenu(getActivity(),
						data.getUser().getUid(),
						type,
						data.getUser().getIs_ban(),
						TopicPermissions.isAdmin(getActivity()),
						0,
						data.getForum().getAuth(),
						"3".equals(data.getTopic().getClassify()),
						"1".equals(data.getForum().getIf_flooding()));
				break;
			case 4:
				adminMenu = TopicMenus.createTopicMenu(getActivity(),
						data.getUser().getUid(),
						type,
						data.getUser().getIs_ban(),
						false,
						data.getTopic().getSon_manager_power(),
						data.getForum().getAuth(),
						"3".equals(data.getTopic().getClassify()),
						"1".equals(data.getForum().getIf_flooding()));
				break;
		}

		if (adminMenu != null) {
			// The listener receives the parsed type so its actions match the flags the menu was
			// built from.
			adminMenu.setListener(new TopicOperationListener(this, type));
		}
	}

	/**
	 * Operation 4 deletes or cancels and acts only when bit 4 of objectType is clear; objectType 6
	 * gives 6 & 4 = 4 and does nothing. Operation 5 bans the author, operation 12 moves the topic,
	 * and the rest get a generic confirm. Owners confirm directly, while others pick a reason from
	 * reportMenu at index 1 or 2.
	 */
	void showAdminAction(String content, int operation, int objectType) {
		boolean isActivity = isActivityTopic();
		if (operation == 4) {
			if ((objectType & 4) <= 0) {
				String title;
				UserInfo loginUser = data.getUser();
				if (isActivity) {
					title = "是否确定取消该活动?";
				} else {
					title = "是否确定删除该话题?";
				}
				if (topicModel.getUid().equals(
						UserSession.getUserId2(getActivity()))) {
					TopicMenus.createConfirmDialog(getActivity(), title,
							new TopicOkClickListener(this, isActivity)).show();
				} else {
					reportMenu.setSelectedIndex(1);
					reportMenu.setTitle("请选择删除原因");
					reportMenu.show();
				}
			}
		} else if (operation == 5) {
			// An author already marked banned goes straight to reportUser, which calls
			// ForumApi.unbanUser.
			if (data.getUser().getIs_ban() == 1) {
				reportUser(null, data.getUser());
			} else if (topicModel.getUid().equals(
					UserSession.getUserId2(getActivity()))) {
				TopicMenus.createConfirmDialog(getActivity(), "确定删除并关小黑屋?",
						new TopicRefreshClickListener(this)).show();
			} else {
				reportMenu.setSelectedIndex(2);
				reportMenu.setTitle("请选择关小黑屋原因");
				reportMenu.show();
			}
		} else if (operation == 12) {
			TopicMenus.createConfirmDialog(getActivity(), content,
					new MoveTopicClickListener(this)).show();
		} else {
			DialogBuilders.createAlertBuilder(getActivity())
					.setMessage(content).setNegativeButton("取消", null)
					.setPositiveButton("确定", new TopicActionConfirmListener(this, operation, objectType))
					.create().show();
		}
	}

	/**
	 * Calls moveTopicToFlooding for the topic's tid; copyTopic below shows the same message but
	 * calls restoreFloodingTopic.
	 */
	void moveTopic(ForumTopicModel topicModel) {
		loadingDialog.showMessage("正在移动...");
		ForumApi.moveTopicToFlooding(topicModel.getTid(),null,new MoveTopicResponseHandler(this));

	}

	void copyTopic(ForumTopicModel topicModel) {
		loadingDialog.showMessage("正在移动...");
		ForumApi.restoreFloodingTopic(topicModel.getTid(),null,new RestoreTopicResponseHandler(this));
	}

	void onRefreshTip(String str) {
	}

	/**
	 * Calls pinTopic with the current time in whole seconds as a string: 1234567890123 ms becomes
	 * "1234567890".
	 */
	final void submitTop() {
		loadingDialog.showMessage("正在提交...");

		String expireTime = String.valueOf(System.currentTimeMillis() / 1000);
		ForumApi.pinTopic(getActivity(),topicId,expireTime,null,new StickTopicResponseHandler(this));
	}

	/**
	 * Calls ForumApi.unpinTopic for the current topicId.
	 */
	final void submitEssence() {
		loadingDialog.showMessage("正在提交...");

		ForumApi.unpinTopic(getActivity(),topicId,null,new UnstickTopicResponseHandler(this));
	}

	/**
	 * Calls ForumApi.setKernelTopic; submitCancelTop below calls unsetKernelTopic.
	 */
	final void submitHighlight() {
		loadingDialog.showMessage("正在提交...");

		ForumApi.setKernelTopic(getActivity(),topicId,null,new EssenceTopicResponseHandler(this));
	}

	final void submitCancelTop() {
		loadingDialog.showMessage("正在提交...");

		ForumApi.unsetKernelTopic(getActivity(),topicId,null,new CancelEssenceResponseHandler(this));
	}

	/**
	 * Calls lockTopic, and submitBanReason below calls unlockTopic; both pass the reason "客户端操作".
	 */
	final void submitReportReason() {
		loadingDialog.showMessage("正在提交...");
		//锁帖
		ForumApi.lockTopic(getActivity(),topicId,"客户端操作",new LockTopicResponseHandler(this));

	}

	final void submitBanReason() {
		loadingDialog.showMessage("正在提交...");

		ForumApi.unlockTopic(getActivity(),topicId,"客户端操作",new UnlockTopicResponseHandler(this));
	}

	/**
	 * Calls setTopicPerfect with the current topicId and the forumId set by bindTopic.
	 */
	final void submitMoveTo() {
		loadingDialog.showMessage("正在提交...");

		ForumApi.setTopicPerfect(getActivity(),topicId,forumId,new ManagerSelectResponseHandler(this));

	}

	/**
	 * The request uses the fragment's topicId; the int argument is passed through as the fourth
	 * parameter of deleteTopic.
	 */
	void submitDeleteWithReason(int tid, String reason) {
		loadingDialog.showMessage("正在提交...");

		ForumApi.deleteTopic(getActivity(),topicId,reason,tid,new DeleteTopicResponseHandler(this));
	}

	/**
	 * Also run after login when actionMode is MODE_B, with selectedReply's pid.
	 */
	void requestPraise(String pid, String tid) {
		ForumApi.admirePost(getActivity(),pid,tid,new ReplyListResponseHandler(this));

	}

	void requestCancelPraise(String pid, String tid) {
		ForumApi.unadmirePost(getActivity(),pid,tid,new MessageResponseHandler(this));
	}

	/**
	 * Calls ForumApi.setGoodAnswer for the given post.
	 */
	final void blockUser(String pid, String tid) {
		ForumApi.setGoodAnswer(getActivity(),pid,tid,new AcceptAnswerResponseHandler(this));

	}

	/**
	 * Skipped for a null reply; the handler receives the reply, duration index and user to update
	 * the list afterwards.
	 */
	void deletePostByManager(ReplyToMeModel topicModel,
			int durationIndex, UserInfo user, String reason) {
		if (topicModel != null) {
			ForumApi.deletePostByManager(getActivity(),topicModel.getTid(),topicModel.getPid(),durationIndex,reason,
					new BanUserResponseHandler(this,topicModel,durationIndex,user));
		}

	}

	/**
	 * A null user shows the "无法操作" toast and sends nothing; otherwise it calls unbanUser in the
	 * loaded topic's forum with the reason "前台操作".
	 */
	public void reportUser(ReplyToMeModel topicModel, UserInfo user) {
		if (user == null) {
			ToastUtil.showShortToast(getActivity(), "无法操作");
			return;
		}

		ForumApi.unbanUser(getActivity(),user.getUid(),data.getTopic().getFid(),"前台操作",new UnbanUserResponseHandler(this,topicModel,user));

	}

	public void onSelectionChanged(int tid, String position) {

	}

	public void onDataRefreshed() {

	}

	/**
	 * The handler keeps the reply object so it can be matched in the list when the response
	 * arrives.
	 */
	public void deleteReply(ReplyToMeModel selectedReply) {
		ForumApi.deletePost(getActivity(),selectedReply.getTid(),selectedReply.getPid(),new DeleteReplyResponseHandler(this, selectedReply));
	}

	/**
	 * The count is passed as the loadTopicInfo action code.
	 */
	final void onSubmitDone(int count) {
		loadTopicInfo(count);
	}

	final void onLoadMore() {
	}

	/**
	 * Calls admireTopicById once data is loaded; loadExtra below calls unadmireTopicById under the
	 * same condition.
	 */
	final void loadSecondPage() {
		if (data != null) {
			ForumApi.admireTopicById(getActivity(),topicId,new AdmireCallback(this));
		}
	}

	final void loadExtra() {
		if (data != null) {
			ForumApi.unadmireTopicById(getActivity(),topicId,new CancelAdmireCallback(this));
		}
	}

	/**
	 * Only RESULT_OK results are handled. The Intent parameter shadows the data field, so the null
	 * check below tests the Intent, and a REQUEST_PHOTO result needs selectedReply to be set.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (REQUEST_PHOTO == requestCode) {
				ArrayList normalImages = data.getParcelableArrayListExtra("tag_need_photo_model_list");
				selectedReply.setImg(normalImages);
				adapter.notifyDataSetChanged();
			}else if (REQUEST_TAG == requestCode) {
				if (data != null) {
					String content = data
							.getStringExtra("result_tag_content");
					this.sendInput.setText(TextLengthUtils.nullToEmpty(content));
				}


			} else if (REQUEST_LOGIN == requestCode) {
				onSortChanged(2);
			} else if (REQUEST_SEND == requestCode) {
			} else if (REQUEST_EDIT == requestCode) {
			} else if (REQUEST_REPORT == requestCode) {
				loadTopicInfo(0);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Detaches rootLayout from its parent before the base teardown.
		if (rootLayout != null && rootLayout.getParent() != null) {
			((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
		}
		super.onDestroyView();
	}

	/**
	 * Releases the share dialogs, the adapter and its media player, and any pending share. It also
	 * clears the layout's soft-input listener and cancels all ForumApi requests for the host
	 * activity.
	 */
	@Override
	public void onDestroy() {
		if(secondTask != null){
			secondTask.release();
		}

		if (firstTask != null){
			firstTask.release();
		}

		if (adapter != null) {
			adapter.release();
		}
		if (headerHelper != null) {
			headerHelper.cancelShare();
		}
		if (rootLayout != null) {
			rootLayout.clearSoftListener();
		}
		ForumApi.cancelRequests(getActivity());
		super.onDestroy();
	}

	/**
	 * Shown only for a non-null user with a non-empty number in a forum whose auth is 1, read from
	 * the forumModel field. The text is prefix plus number, so prefix "A" and number "12" give
	 * "A12".
	 */
	void bindAuthorNo(TextView view, UserInfo user) {
		if (user != null) {
			if (forumModel != null && forumModel.getAuth() == 1
					&& !TextUtils.isEmpty(user.getNo())) {
				view.setVisibility(View.VISIBLE);
				view.setText(user.getPrefix() + user.getNo());
				view.setOnClickListener(new AuthorNoEmptyClickListener(this));
				view.setTextColor(getResources().getColor(
						R.color.forum_dan_blue));
			} else {
				view.setVisibility(View.GONE);
			}
		} else {
			view.setVisibility(View.GONE);
		}
	}

}
