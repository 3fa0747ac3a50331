package cn.branonex.chelunwelfare.ui.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.ActivityPlanDaysTrailer;
import cn.branonex.chelunwelfare.model.main.ClickableImage;
import ui.base.BaseFragment;
import cn.branonex.chelunwelfare.view.DropDownPopupWindow;
import cn.branonex.chelunwelfare.view.TitleLayout;

import api.UserApi;
import api.WelfareApi2;
import api.WelfareApi3;
import app.common.Logger;
import app.common.RecyclingListAdapter;
import app.trailer.TrailerListAdapter;
import in.srain.cube.views.ptr.header.MaterialHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The welfare tab. It shows a pull-to-refresh trailer list with a banner pager and a date title
 * bar as headers, a full-screen date picker popup, and a title popup pinned under the title bar.
 */
public class WelfareFragment extends BaseFragment {

    /**
     * Banners from the activity_home_top feed. They are shown between the optional topBanner and
     * bottomBanner.
     */
    List<ClickableImage> bannerList = new ArrayList<ClickableImage>();
    PtrFrameLayout refreshLayout;
    boolean adImagesLoaded = false;
    ClickableImage topBanner, bottomBanner;
    ListView listView;
    private ViewPager bannerPager;
    LinearLayout indicatorLayout;
    TrailerListAdapter listAdapter;
    private ImageView headerArrow, popupArrow, dateArrow;
    private TextView headerTitle, popupTitle, dateTitle;
    private TextView headerContent, popupContent;
    DropDownPopupWindow datePopup;
    RecyclingListAdapter<ActivityPlanDaysTrailer> dateGridAdapter;
    Animator popupAnimator;
    private int popupDuration = 300;
    View topTitleSpace;
    int currentIndex = 0;
    /**
     * These are static so WelfareHandlerCallback can reach them. They always hold the popup and
     * anchor of the most recently created view.
     */
    public static DropDownPopupWindow headerPopup;
    public static View headerAnchor;
    TextView redPointView;

    /**
     * Set by handler message 0, so the header popup auto-shows at most once per fragment instance.
     */
    boolean autoPopupShown = false;
    /**
     * True only after hiding dismissed the header popup, so showing the tab again restores it.
     */
    private boolean pendingPopupShow = false;
    AnimatorSet expandAnimatorSet;
    private ObjectAnimator alphaAnimator;
    private ValueAnimator heightAnimator;
    private int expandDuration = 500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("WelfareLog", "WelfareFragment onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("WelfareLog", "WelfareFragment onCreateView");
        View contentView = inflater.inflate(R.layout.fragment_welfare, container, false);

        //top header
        initTitleBar(inflater, contentView);

        //下拉刷新
        refreshLayout = (PtrFrameLayout) contentView.findViewById(R.id.store_house_ptr_frame);

        // Must run after refreshLayout is looked up above.
        initRefresh();

        //初始化popup和header
        initHeaderViews(contentView, inflater);
        // Must follow initHeaderViews, which assigns bannerPager and headerTitle used here and
        // later.
        initDatePopup(contentView);

        return contentView;
    }

    /**
     * Indexed by dayOfWeek - 1, so index 0 is Sunday. dayOfWeek outside 1..7 throws in
     * setDateTextChange.
     */
    public final static int[] weekdayColors = {R.color.activity_sunday, R.color.activity_monday, R.color.activity_tuesday,
            R.color.activity_wednesday, R.color.activity_thursday, R.color.activity_friday, R.color.activity_saturday};

    /**
     * Same indexing as weekdayColors: arrow_seven is Sunday at index 0.
     */
    public final static int[] weekdayArrows = {R.drawable.arrow_seven, R.drawable.arrow_one, R.drawable.arrow_two, R.drawable.arrow_three,
            R.drawable.arrow_four, R.drawable.arrow_five, R.drawable.arrow_six};

    /**
     * Adds three non-selectable headers (banner pager, date title bar, tab head) and a footer.
     * Handler message 1 adds 3 to positions because of these three headers.
     */
    public void initHeaderViews(View contentView, LayoutInflater inflater) {
        topTitleSpace = contentView.findViewById(R.id.top_title_space);
        headerAnchor = contentView.findViewById(R.id.title_bottom_line);
        listView = (ListView) contentView.findViewById(R.id.lv_pullrefresh);
        listAdapter = new TrailerListAdapter(getActivity(), inflater);

        //添加header
        View bannerHeaderView = inflater.inflate(R.layout.layout_welfare_fragment_header, listView, false);
        View dateHeaderView = inflater.inflate(R.layout.activity_list_change_date_header_layout, listView, false);

        indicatorLayout = (LinearLayout) bannerHeaderView.findViewById(R.id.linearLayout);
        bannerPager = (ViewPager) bannerHeaderView.findViewById(R.id.viewPager);

        headerTitle = (TextView) dateHeaderView.findViewById(R.id.tv_welfare_tab_title);
        headerArrow = (ImageView) dateHeaderView.findViewById(R.id.cb_welfare_tab_title_img);
        headerContent = (TextView) dateHeaderView.findViewById(R.id.tv_welfare_tab_content);

        // Headers and footer are added before setAdapter, which older Android versions require.
        listView.addHeaderView(bannerHeaderView, null, false);
        listView.addHeaderView(dateHeaderView, null, false);

        View tabHeadView = inflater.inflate(R.layout.activity_tab_head_view_layout, null);


        View bottomView = inflater.inflate(R.layout.listview_bottom_view, null);

        listView.addHeaderView(tabHeadView, null, false);
        listView.addFooterView(bottomView, null, false);
        listView.setFastScrollEnabled(false);
        listView.setAdapter(listAdapter);
        listAdapter.setListView(listView);
        listView.setOnItemClickListener(new ActivityItemClickListener(this));
        listView.setOnScrollListener(new ActivityListScrollListener(this));
        // The in-list title bar reloads. The same bar inside headerPopup opens the date picker
        // instead.
        dateHeaderView.findViewById(R.id.ll_welfare_tab_title).setOnClickListener(new ReloadClickListener(this));
    }

    //显示日期下拉框
    final void showDatePopup() {
        View contentView = getActivity().getWindow().getDecorView();
        Rect headerRect = new Rect();
        Rect animateRect = new Rect();
        Point windowOffset = new Point();
        headerTitle.getGlobalVisibleRect(headerRect);
        // Use the pinned popup's title when it is on screen, since the in-list one may be scrolled
        // away.
        if (popupTitle.isShown()) {
            popupTitle.getGlobalVisibleRect(headerRect);
        }
        contentView.getGlobalVisibleRect(animateRect, windowOffset);
        // Both rects become relative to the decor view, because the popup is shown at 0,0 of that
        // view.
        headerRect.offset(-windowOffset.x, -windowOffset.y);
        animateRect.offset(-windowOffset.x, -windowOffset.y);
        datePopup.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        animatePopupShow(datePopup.getContentView(), headerRect, animateRect);
    }

    private void initTitleBar(LayoutInflater inflater, View contentView) {
        TitleLayout titleLayout = (TitleLayout) contentView.findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.welfare_trailer);
        View titleButton = inflater.inflate(R.layout.layout_title_message, titleLayout, false);
        // The stored count is text. Empty or missing means zero, and the badge stays hidden with
        // "0".
        String sub = UserSession.getPref(contentView.getContext(), UserSession.unreadMessageCount);
        int unreadCount = 0;
        if (!TextUtils.isEmpty(sub))
            unreadCount = Integer.parseInt(sub);
        redPointView = (TextView) titleButton.findViewById(R.id.redPointView);
        redPointView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        redPointView.setText(TextUtils.isEmpty(sub) ? "0" : sub);
        titleLayout.addItemView(false, titleButton).setOnClickListener(new MessageClickListener(this));
    }

    private void initRefresh() {
        refreshLayout.setPtrHandler(new ActivityListRefreshHandler(this));
        //创建一个header view
        MaterialHeader header = new MaterialHeader(getActivity());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, 30, 0, 20);
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPinContent(true);
    }

    private void initDatePopup(View contentView) {
        bannerPager.addOnPageChangeListener(new WelfareIndicatorPageChangeListener(this));

        View datePopupView = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_welfare_date_fragment, null);

        dateTitle = (TextView) datePopupView.findViewById(R.id.textView);
        dateArrow = (ImageView) datePopupView.findViewById(R.id.imageView);

        GridView gridView = (GridView) datePopupView.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new ActivityItemSelectListener(this));
        dateGridAdapter = new ActivityDayAdapter(this, contentView.getContext(), R.layout.row_welfare_date, null);

        gridView.setAdapter(dateGridAdapter);
        // The date picker fills the window.
        datePopup = new DropDownPopupWindow(datePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        datePopup.setTouchable(true);
        datePopup.setAnimationStyle(R.style.window_animation_style);
        datePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_black));
        int height = getResources().getDimensionPixelSize(R.dimen.px_80);
        View headerPopupView = LayoutInflater.from(contentView.getContext()).inflate(R.layout.activity_list_change_date_header_layout, null);
        popupTitle = (TextView) headerPopupView.findViewById(R.id.tv_welfare_tab_title);
        popupArrow = (ImageView) headerPopupView.findViewById(R.id.cb_welfare_tab_title_img);
        popupContent = (TextView) headerPopupView.findViewById(R.id.tv_welfare_tab_content);
        // A full-width strip px_80 high. Unlike datePopup, the last argument is false.
        headerPopup = new DropDownPopupWindow(headerPopupView, ViewGroup.LayoutParams.MATCH_PARENT, height, false);
        headerPopup.setTouchable(true);

        headerPopupView.findViewById(R.id.ll_welfare_tab_title).setOnClickListener(new ShowDatePopupListener(this));
    }

    //获取顶部banner
    private void getAdImageList() {
        WelfareApi2.getInstance().getBannerImages("activity_home_top",
                new AdImageCallback(this, getActivity(), "获取活动顶部广告"));
    }

    /**
     * Each banner callback sets its own flag and calls refreshBanners only if the other flag is
     * already set. Whichever request finishes last builds the pager, success or error.
     */
    boolean adChannelLoaded = false;

    private void getAdByChannel() {
        // AdChannelCallback reads these two keys back, as the top and bottom banner respectively.
        UserApi.getInstance().getAdList(new AdChannelCallback(this, getActivity(), "获取渠道广告"), new String[]{"962", "963"});
    }

    //刷新banner
    final void refreshBanners() {
        if (getActivity() == null)
            return;
        List<ClickableImage> bannerImages = new ArrayList<ClickableImage>();
        if (topBanner != null)
            bannerImages.add(topBanner);
        bannerImages.addAll(bannerList);
        if (bottomBanner != null)
            bannerImages.add(bottomBanner);

        setIndicatorCount(bannerImages.size());

        bannerPager.setAdapter(new WelfareBannerPagerAdapter(this, bannerImages));
        // This replaces only the previous set listener; the WelfareIndicatorPageChangeListener added with
        // addOnPageChangeListener stays registered.
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this, bannerImages));
    }

    //获取系统公告
    private void getSystemAnnounce() {
        WelfareApi3.getSystemAnnouncement(getActivity(), new ContentResponseCallback(this, getActivity(), "获取系统公告", 1));
    }

    //获取活动列表
    final void getActivityList() {
        WelfareApi2.getInstance().getActivityPlan(new ActivityListCallback(this, getActivity(), "获取活动列表"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("WelfareLog", "WelfareFragment onActivityCreated");
        // All requests start here, once the views exist, because their callbacks write to them.
        // The cast below requires the host to be MainActivity.
        getAdImageList();
        getAdByChannel();
        getSystemAnnounce();
        getActivityList();
        ((MainActivity) getActivity()).addListener(new MessageCountListener(this));
    }

    //显示指示器
    private void setIndicatorCount(int count) {
        if (count > 1) { //设置指示器
            indicatorLayout.removeAllViews();
            for (int j = 0; j < count; j++) {
                ImageView indicatorImg = new ImageView(getActivity());
                indicatorImg.setImageResource(R.drawable.icon_indicator);
                indicatorLayout.addView(indicatorImg);
            }
            indicatorLayout.getChildAt(0).setSelected(true);
        }
    }

    /**
     * Moves the content from fromRect to toRect while scaling from the height ratio up to 1. For
     * example, a 96 px title bar in a 1920 px window starts at scale 0.05.
     */
    private void animatePopupShow(final View view, Rect fromRect, Rect toRect) {
        // Cancel a running show so two animations never drive the same view. PopupAnimatorListener
        // then nulls popupAnimator.
        if (popupAnimator != null)
            popupAnimator.cancel();
        float scale = (float) fromRect.height() / toRect.height();
        float offset = (toRect.width() * scale - fromRect.width()) / 2;

        view.setVisibility(View.VISIBLE);
        // A top-left pivot keeps the scaled view's corner on the X/Y being animated.
        view.setPivotX(0);
        view.setPivotY(0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(view, View.X, fromRect.left, toRect.left))
                .with(ObjectAnimator.ofFloat(view, View.Y, fromRect.top, toRect.top))
                .with(ObjectAnimator.ofFloat(view, View.SCALE_X, scale, 1f))
                .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, scale, 1f));
        animatorSet.setDuration(popupDuration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new PopupAnimatorListener(this));
        animatorSet.start();
        popupAnimator = animatorSet;
        view.setOnClickListener(new DismissPopupClickListener(this, view));
    }

    /**
     * Message 0 auto-shows the header popup once; message 1 scrolls the list.
     */
    Handler messageHandler = new Handler(new WelfareHandlerCallback(this));

    /**
     * Both animators are rebuilt on every call and run together for expandDuration ms.
     */
    void startExpandAnimation(boolean expand) {
        setExpandAnimator(expand);
        expandAnimatorSet = new AnimatorSet();
        expandAnimatorSet.setDuration(expandDuration);
        expandAnimatorSet.playTogether(alphaAnimator, heightAnimator);
        expandAnimatorSet.start();
    }

    private void setExpandAnimator(boolean expand) {
        // 35 dp in pixels, for example 105 px at density 3.
        int f = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getActivity().getResources().getDisplayMetrics());
        // Alpha goes from 0 to 0, so nothing visible changes. The animator only delivers start and
        // end events to TitleSpaceAnimatorListener.
        alphaAnimator = ObjectAnimator.ofFloat(topTitleSpace, "alpha", 0f, 0f);
        alphaAnimator.addListener(new VisibilityAnimatorListener(this, expand));
        // Expanding runs 0 to f; collapsing runs f to 0.
        heightAnimator = ValueAnimator.ofInt(expand ? 0 : f, expand ? f : 0);
        heightAnimator.addUpdateListener(new HeightAnimatorUpdateListener(this));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("WelfareLog", "WelfareFragment onViewCreated");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug("WelfareLog", "WelfareFragment onSaveInstanceState " + outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger.debug("WelfareLog", "WelfareFragment onViewStateRestored " + savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("WelfareLog", "WelfareFragment onResume");
        // Only newMsgCount is counted here; onHiddenChanged also adds the reply and praise counts.
        int count = Integer.parseInt(UserSession.getPrefOrDefault(getActivity(), UserSession.newMsgCount, "0"));
        redPointView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        redPointView.setText(String.valueOf(count));
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("WelfareLog", "WelfareFragment onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("WelfareLog", "WelfareFragment onPause");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debug("WelfareLog", "WelfareFragment onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("WelfareLog", "WelfareFragment onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug("WelfareLog", "WelfareFragment onDestroyView");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("WelfareLog", "WelfareFragment onStop");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.debug("WelfareLog", "WelfareFragment onAttach");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("WelfareLog", "WelfareFragment onActivityResult");
        // Request 1 clears all three stored counts and hides the badge.
        if (requestCode == 1) {
            redPointView.setVisibility(View.GONE);
            UserSession.getPrefs(getActivity()).edit()
                    .putInt(UserSession.dorroTorMessage, 0)
                    .putInt(UserSession.praiseMeMessage, 0)
                    .putString(UserSession.newMsgCount, "0").apply();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug("WelfareLog", "WelfareFragment onHiddenChanged " + (hidden ? "hidden" : "shown"));
        // On showing, the badge is reply + praise + newMsgCount, for example 2 + 1 + 3 = 6.
        if (!hidden) {
            SharedPreferences sp = UserSession.getPrefs(getActivity());
            int reply = sp.getInt(UserSession.dorroTorMessage, 0);
            int praise = sp.getInt(UserSession.praiseMeMessage, 0);
            int subMsg = Integer.parseInt(UserSession.getPrefOrDefault(getActivity(), UserSession.newMsgCount, "0"));
            int count = reply + praise + subMsg;
            redPointView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            redPointView.setText(String.valueOf(count));
            if (headerPopup != null && pendingPopupShow) {
                pendingPopupShow = false;
                headerPopup.showAsDropDownSafely(headerAnchor);
            }
        } else if (headerPopup != null) {
            pendingPopupShow = true;
            headerPopup.dismissSafely();
        }
    }

    /**
     * Keeps the three title copies (in-list bar, pinned popup, date picker) in step. dayOfWeek
     * must be 1..7.
     */
    public void setDateTextChange(ActivityPlanDaysTrailer trailer) {
        headerContent.setText(trailer.getPromotion());
        popupContent.setText(trailer.getPromotion());
        headerTitle.setText(trailer.getActTitle());
        popupTitle.setText(trailer.getActTitle());
        dateTitle.setText(trailer.getActTitle());
        headerTitle.setTextColor(getResources().getColor(weekdayColors[trailer.getDayOfWeek() - 1]));
        popupTitle.setTextColor(getResources().getColor(weekdayColors[trailer.getDayOfWeek() - 1]));
        dateTitle.setTextColor(getResources().getColor(weekdayColors[trailer.getDayOfWeek() - 1]));
        headerArrow.setImageResource(weekdayArrows[trailer.getDayOfWeek() - 1]);
        popupArrow.setImageResource(weekdayArrows[trailer.getDayOfWeek() - 1]);
        dateArrow.setImageResource(weekdayArrows[trailer.getDayOfWeek() - 1]);
    }
}
