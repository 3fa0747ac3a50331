/*
 * Drives the welfare home screen: it inflates the layout, wires click listeners that open other
 * screens, and fills a title badge, a welfare summary, a pager of spike rooms, three waiting-goods
 * slots, a three-place ranking, and the sign-in and wish panels. Each WelfareApi2 request gets a
 * callback object that holds this fragment, and update methods such as updateSpikeRooms,
 * updateWaitGoods, updateLooterRanking and updateSignState rebind views from fetched data or
 * cached UserSession preferences. The inner RefreshScheduler polls the spike list on a Handler.
 * Lifecycle methods pause, resume and cancel it, and SpikeRoomView callbacks change its interval
 * or force a run. Views are looked up in onCreateView, so the update methods assume it has already
 * run.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import app.common.CommonUtils;
import app.common.Logger;
import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.model.main.Looter;
import cn.branonex.chelunwelfare.model.main.Spike;
import ui.base.BaseFragment;
import api.WelfareApi2;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.branonex.chelunwelfare.view.AutoTextSwitcher;
import cn.branonex.chelunwelfare.view.SpikeRoomView;
import cn.branonex.chelunwelfare.view.TitleLayout;

import in.srain.cube.views.ptr.header.MaterialHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements
        SpikeRoomView.SpikeRoomListener {

    /**
     * Bound to the looper of the thread that builds the fragment; here it only posts the delayed
     * statistics refresh after a win.
     */
    Handler handler = new Handler();
    /**
     * One scheduler per fragment, created with it, so cancel in onDestroy removes whatever flush
     * is still queued.
     */
    RefreshScheduler refreshScheduler = new RefreshScheduler();

    TextView redPointView;
    PtrFrameLayout ptrFrameLayout;

    TextView welfareCountView;
    TextView welfareValueView;
    ImageView spreeView;

    LinearLayout indicatorLayout;

    /**
     * Page i of the pager shows spikeRoomViews.get(i); it starts with one placeholder room and is
     * grown or trimmed to the spike count by updateSpikeRooms.
     */
    List<SpikeRoomView> spikeRoomViews = new ArrayList<SpikeRoomView>();
    private ViewPager spikeViewPager;
    private PagerAdapter spikePagerAdapter;
    /**
     * Set only in getSpikeList; while it is true, getSpikeList sends no further request, so
     * overlapping polls are skipped until it is reset to false.
     */
    boolean spikeLoading = false;

    AutoTextSwitcher noticeView;

    // 排行榜部分
    private View rankingView1;
    private View rankingView2;
    private View rankingView3;

    // 福币点击与祈愿部分
    private Button signButton;
    private TextView fubiView;
    private TextView fubiTipView;
    private TextView wishView;

    /**
     * Handed to every room view through getServerTime; it stays 0 until something assigns it.
     */
    long serverTime = 0;
    /**
     * Raised by getSpikeAnnounce, getTodaySignStatus and getUserStatisticalData; this class itself
     * never lowers it.
     */
    int pendingRequests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("WelfareLog", "MainFragment onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.debug("WelfareLog", "MainFragment onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        initTitleBar(inflater, root);
        // Must be looked up before initPtrFrame, which dereferences this field.
        ptrFrameLayout = (PtrFrameLayout) root
                .findViewById(R.id.store_house_ptr_frame);
        initPtrFrame();
        initViews(root);
        return root;
    }

    private void initTitleBar(LayoutInflater inflater, View root) {
        TitleLayout titleView = (TitleLayout) root
                .findViewById(R.id.titleLayout);
        titleView.getTitleView().setText(R.string.welfare_encyclopedia);
        View messageView = inflater.inflate(
                R.layout.layout_title_message, titleView, false);
        String messageCountStr = UserSession.getPref(root.getContext(),
                UserSession.unreadMessageCount);
        // A missing or empty stored count counts as 0; a non-numeric value would make parseInt
        // throw.
        int messageCount = TextUtils.isEmpty(messageCountStr) ? 0 : Integer
                .parseInt(messageCountStr);
        redPointView = (TextView) messageView
                .findViewById(R.id.redPointView);
        redPointView.setVisibility(messageCount > 0 ? View.VISIBLE
                : View.GONE);
        String leftFlowerCountStr = UserSession.getPref(getActivity(),
                UserSession.unreadMessageCount);
        redPointView
                .setText(TextUtils.isEmpty(leftFlowerCountStr) ? "0"
                        : leftFlowerCountStr);
        // The message item opens the list with request code 1, which onActivityResult answers by
        // hiding this badge and zeroing the stored counts.
        titleView.addItemView(false, messageView).setOnClickListener(
                new MessageListClickListener(this));
    }

    private void initPtrFrame() {
        // RefreshHandler gets the fragment so a pull gesture can reach its refresh methods.
        ptrFrameLayout.setPtrHandler(new RefreshHandler(this));
        // header
        final MaterialHeader header = new MaterialHeader(getActivity());
        header.setColorSchemeColors(getResources().getIntArray(
                R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // Padding is in raw pixels: 30 above and 20 below the spinner.
        header.setPadding(0, 30, 0, 20);
        header.setPtrFrameLayout(ptrFrameLayout);

        // The header is both the header view and a UI handler, so it draws itself and also
        // receives pull-progress events.
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        // Content stays in place while the header is pulled down over it.
        ptrFrameLayout.setPinContent(true);
    }

    private void initViews(View root) {
        root.findViewById(R.id.layout1).setOnClickListener(
                new WelfareListClickListener(this));

        String welfareCountStr = UserSession.getPref(root.getContext(),
                UserSession.welfareAmount);
        // Only null falls back to "0" here; an empty stored string is passed to the format as it
        // is.
        String you_have_how_welfare = getString(R.string.you_have_how_welfare,
                welfareCountStr == null ? "0" : welfareCountStr);

        welfareCountView = (TextView) root.findViewById(R.id.textView1);
        welfareCountView.setText(you_have_how_welfare);

        welfareValueView = (TextView) root.findViewById(R.id.valueView);
        String welfareValueStr = UserSession.getPref(root.getContext(),
                UserSession.welfareValue);
        welfareValueView.setText(welfareValueStr == null ? "0" : welfareValueStr);

        spreeView = (ImageView) root.findViewById(R.id.spreeView1);
        spreeView.setOnClickListener(new SpreeClickListener(this));

        indicatorLayout = (LinearLayout) root
                .findViewById(R.id.linearLayout);
        spikeViewPager = ((ViewPager) root.findViewById(R.id.viewPager));
        spikeViewPager.addOnPageChangeListener(new PageChangeListener(this));
        spikePagerAdapter = new SpikeRoomPagerAdapter(this);

        // A placeholder room with no spike goes in before the adapter is set, so the pager shows
        // one page until the first list arrives.
        final SpikeRoomView firstRoomView = new SpikeRoomView(
                spikeViewPager.getContext());
        firstRoomView.setSpike(null);
        firstRoomView.setListener(this);
        spikeRoomViews.add(firstRoomView);
        spikeViewPager.setAdapter(spikePagerAdapter);

        noticeView = (AutoTextSwitcher) root.findViewById(R.id.noticeView);
        noticeView.setFactory(new TextSwitcherViewFactory(this));
        noticeView.setOnClickListener(new SpikerListClickListener(this));

        rankingView1 = root.findViewById(R.id.rankingView1);
        rankingView2 = root.findViewById(R.id.rankingView2);
        rankingView3 = root.findViewById(R.id.rankingView3);
        root.findViewById(R.id.rankingLayout).setOnClickListener(new RankingClickListener(this));

        signButton = (Button) root.findViewById(R.id.signButton);
        Button wishButton = (Button) root.findViewById(R.id.wishButton);
        wishView = (TextView) root.findViewById(R.id.wishView);
        fubiView = (TextView) root.findViewById(R.id.fubiView);
        fubiTipView = (TextView) root.findViewById(R.id.fubiTipView);

        wishButton.setOnClickListener(new WishClickListener(this));

        // The flag is stored as a string; parseBoolean gives true only for "true" in any letter
        // case, so a missing value means not yet signed.
        boolean todaySign = Boolean.parseBoolean(UserSession.getPrefs(getActivity()).getString(UserSession.todaySign, "false"));
        signButton.setOnClickListener(new DailySignClickListener(this));
        // Draws the button and fubi texts from cached preferences until getTodaySignStatus brings
        // fresh data.
        updateSignState(todaySign);

        String wishCount = UserSession.getPrefOrDefault(getActivity(), UserSession.wishAmount, "0");
        SpannableString wishString = new SpannableString("许愿 " + wishCount);
        int textColor = getResources().getColor(R.color.theme_purple);
        // The span starts at index 2, the space after the two-character label. For "许愿 12" (length
        // 5) it colors indices 2 to 4, the space and the number.
        wishString.setSpan(new ForegroundColorSpan(textColor), 2, wishString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        wishView.setText(wishString);

        // The fubi and wish panels get their own listeners apart from the sign and wish buttons.
        root.findViewById(R.id.fubiLayout).setOnClickListener(new FubiDetailClickListener(this));
        root.findViewById(R.id.wishLayout).setOnClickListener(new WishLayoutClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("WelfareLog", "MainFragment onActivityCreated");
        // 一次性刷新福利持有者排行榜
        getLooterRanking();
        // 立即获取签到状态
        getTodaySignStatus();
        // 立即刷新秒杀列表
        refreshScheduler.runImmediately();
        // 查询新人大礼包领取状态
        if (!Boolean.valueOf(UserSession.getPref(getActivity(), UserSession.hasCompleteSpree))) {
            getRegisterSpreeStatus();
        }

        ((MainActivity) getActivity()).addListener(new UnreadCountListener(this));
    }

    private void getRegisterSpreeStatus() {
        WelfareApi2.getInstance().getGiftPackByCode(
                new PackInfoCallback(this, getActivity(), "获取大礼包状态"),
                "newer_welcome");
    }

    private void getSpikeList() {
        // Skips the call entirely while a previous spike-list request is still marked as loading.
        if (!spikeLoading) {
            spikeLoading = true;
            WelfareApi2.getInstance().getSecKillPosStats(
                    new SpikeListCallback(this, getActivity(), "获取秒杀列表"), getActivity());
        }
    }

    final void getSpikeAnnounce() {
        pendingRequests++;
        WelfareApi2.getInstance().getSecKillWinningAnnounce(
                new SpikeAnnounceCallback(this, getActivity(), "获取秒杀公告"));
    }

    private void getLooterRanking() {
        // Asks for three entries, one for each of the three ranking views.
        WelfareApi2.getInstance().getWelfareRankList(
                new LooterListCallback(this, getActivity(), "获取福利持有者排行榜"), "", 3);
    }

    final void getTodaySignStatus() {
        pendingRequests++;
        WelfareApi2.getInstance().getCheckInInfo(
                new SignInStatusCallback(this, getActivity(), "查询签到状态"));
    }

    final void getDailySign() {
        // The event is tracked on every tap, before the check-in request is sent.
        StatsUtils.trackEvent(getActivity(), "101_fubi_qiandao");
        WelfareApi2.getInstance().checkIn(
                new CheckInCallback(this, getActivity(), "今日签到"));
    }

    final void getUserStatisticalData() {
        pendingRequests++;
        WelfareApi2.getInstance().fetchUserStatsInfo(
                new WelfareDataCallback(this, getActivity(), "获取用户统计数据"));
    }

    /**
     * Reuses existing room views by index and creates the rest. Example: with only the placeholder
     * and three spikes, view 0 is reused and views 1 and 2 are created with setNo(1) and setNo(2);
     * if two spikes come later, view 2's timer is cancelled and the list is cut to two.
     */
    void updateSpikeRooms(List<Spike> spikes) {
        for (int i = 0; i < spikes.size(); i++) {
            SpikeRoomView spikeRoomView;
            if (spikeRoomViews.size() > i) {
                spikeRoomView = spikeRoomViews.get(i);
            } else {
                spikeRoomView = new SpikeRoomView(spikeViewPager.getContext());
                spikeRoomView.setListener(this);
                spikeRoomView.setNo(i);
                spikeRoomViews.add(spikeRoomView);
            }
            spikeRoomView.setSpike(spikes.get(i));
        }
        if (spikes.size() < spikeRoomViews.size()) {
            for (int i = spikes.size(); i < spikeRoomViews.size(); i++) {
                spikeRoomViews.get(i).cancelTimer();
            }
            // subList returns a view backed by the old list, so the field now shows only its first
            // entries.
            spikeRoomViews = spikeRoomViews.subList(0, spikes.size());
        }
        // The adapter is notified only after the list has its final size, so its page count
        // matches.
        spikePagerAdapter.notifyDataSetChanged();
        // Indicators are rebuilt only when the page count changes, so the selected dot is kept on
        // a plain refresh.
        if (indicatorLayout.getChildCount() != spikes.size()) {
            updateIndicators(spikes.size());
        }
    }

    void updateWaitGoods(List<Goods> waitGoods) {
        final View contentView = getView();
        // Nothing is bound once the fragment's view is gone, since getView() then returns null.
        if (contentView != null) {
            if (waitGoods.size() > 0) {
                // There are three fixed slots. Each slot without a matching entry is bound with
                // null, so it shows the empty state.
                bindWaitGoods(contentView.findViewById(R.id.waitLayout1), 0, waitGoods.get(0));
            } else {
                bindWaitGoods(contentView.findViewById(R.id.waitLayout1), 0, null);
            }

            if (waitGoods.size() > 1) {
                bindWaitGoods(contentView.findViewById(R.id.waitLayout2), 1, waitGoods.get(1));
            } else {
                bindWaitGoods(contentView.findViewById(R.id.waitLayout2), 1, null);
            }

            if (waitGoods.size() > 2) {
                bindWaitGoods(contentView.findViewById(R.id.waitLayout3), 2, waitGoods.get(2));
            } else {
                bindWaitGoods(contentView.findViewById(R.id.waitLayout3), 2, null);
            }
        }
    }

    private void bindWaitGoods(View view, int index, Goods goods) {
        int color = 0;
        // Each slot has a fixed color band; an index other than 0 to 2 keeps color 0, which is
        // transparent.
        switch (index) {
            case 0:
                color = Color.parseColor("#FB5050");
                break;
            case 1:
                color = Color.parseColor("#00AEE8");
                break;
            case 2:
                color = Color.parseColor("#66D21E");
                break;
        }

        ImageView imageView = (ImageView) view
                .findViewById(R.id.imageView);
        View colorView = view.findViewById(R.id.colorView);
        View statusView = view.findViewById(R.id.statusView);
        TextView nameView = (TextView) view.findViewById(R.id.nameView);
        if (goods != null) {
            ImageLoader.getInstance().displayImage(goods.getPicture(), imageView,
                    CommonUtils.getSpikeImageOptions());
            nameView.setText(goods.getName());
            statusView.setVisibility(View.VISIBLE);
            view.setOnClickListener(new GoodsClickListener(this, goods));
        } else {
            imageView.setImageResource(R.drawable.icon_spike_none);
            nameView.setText("");
            statusView.setVisibility(View.GONE);
            // Clearing the listener makes an empty slot ignore taps, instead of opening goods that
            // were bound to it earlier.
            view.setOnClickListener(null);
        }
        colorView.setBackgroundColor(color);
    }

    final void updateLooterRanking(List<Looter> looters) {
        // With fewer than three looters, the unfilled ranking views keep whatever they showed
        // before.
        if (looters.size() > 0) {
            bindLooter(rankingView1, looters.get(0), R.drawable.icon_ranking_one);
        }
        if (looters.size() > 1) {
            bindLooter(rankingView2, looters.get(1), R.drawable.icon_ranking_two);
        }
        if (looters.size() > 2) {
            bindLooter(rankingView3, looters.get(2), R.drawable.icon_ranking_three);
        }
    }

    private void bindLooter(View v, Looter looter, int rankId) {
        ImageView rankingView = (ImageView) v.findViewById(R.id.rankingView);
        rankingView.setImageResource(rankId);
        // An auth value of 0 hides the verification mark, and any other value shows it.
        v.findViewById(R.id.vIconView).setVisibility(looter.getAuth() == 0 ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().displayImage(looter.getAvatar(),
                (ImageView) v.findViewById(R.id.photoView), CommonUtils.getAvatarImageOptions());
        TextView nameView = (TextView) v.findViewById(R.id.nameView);
        nameView.setText(looter.getNickname());
        v.setOnClickListener(new LooterClickListener(this, looter));
    }

    void updateSignState(boolean signed) {
        // getString and getResources need an attached activity, so the method does nothing after
        // the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        // Disabling the button once signed stops a second check-in tap on the same day.
        signButton.setEnabled(!signed);
        String days = UserSession.getPref(getActivity(), UserSession.signedDays);
        days = TextUtils.isEmpty(days) ? "0" : days;
        if (signed) {
            signButton.setText(getString(R.string.has_get_days, days));
        } else {
            signButton.setText(getString(R.string.get_fubi));
        }

        String fubiCount = UserSession.getPrefOrDefault(getActivity(), UserSession.fubiAmount, "0");
        SpannableString fubiString = new SpannableString("福币 " + fubiCount);
        int textColor = getResources().getColor(R.color.theme_orange);
        fubiString.setSpan(new ForegroundColorSpan(textColor), 2, fubiString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        fubiView.setText(fubiString);
        String fubiTip = UserSession.getPref(getActivity(), UserSession.canGetFubi);
        fubiTip = TextUtils.isEmpty(fubiTip) ? "0" : fubiTip;
        // The same cached amount fills either the today or the tomorrow string; for a stored "5",
        // both are formatted with 5.
        fubiTip = signed ? getString(R.string.tomorrow_can_get_fubi, fubiTip) : getString(R.string.today_can_get_fubi, fubiTip);
        fubiTipView.setText(fubiTip);
    }

    /**
     * Kept in a field so onDestroy can dismiss a popup that is still showing.
     */
    PopupWindow signPopup;

    /**
     * Shows a full-screen popup that slides in with an overshoot, plays the frame animation and
     * counts a number from 0 up to getNumber over 1500 ms, slowing down toward the end.
     * CoinAnimationListener receives the text view, the target, the drawable and the root so it
     * can update and finish them.
     */
    void showSignAnimation(int getNumber) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sign_animation, null, false);
        signPopup = new PopupWindow(root);
        signPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        signPopup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Animation animation = AnimationUtils
                .loadAnimation(getActivity(), R.anim.view_slide_in);
        EaseOutBackInterpolator overshootInterpolator = new EaseOutBackInterpolator(this);
        animation.setInterpolator(overshootInterpolator);
        root.startAnimation(animation);
        root.setVisibility(View.VISIBLE);

        final ImageView gifView = (ImageView) root.findViewById(R.id.gifView);
        final TextView numberView = (TextView) root.findViewById(R.id.numberView);

        // The cast requires gifView's drawable to be an AnimationDrawable; any other drawable
        // throws here.
        final AnimationDrawable anim = (AnimationDrawable) gifView.getDrawable();
        anim.start();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, getNumber);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new CoinAnimationListener(this, numberView, getNumber, anim, root));
        valueAnimator.setDuration(1500);
        valueAnimator.start();

        // Anchored on the activity's decor view and centered, so it needs an attached activity.
        signPopup.showAtLocation(getActivity().getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
    }

    private void updateIndicators(int size) {
        indicatorLayout.removeAllViews();
        // A single page gets no dots, because the layout is cleared and left empty.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(R.drawable.icon_indicator);
                indicatorLayout.addView(imageView);
            }
            // Clamps the selection when the pager is past the new end. Example: on page 3 with
            // size now 2, dot 1 is selected.
            if (spikeViewPager.getCurrentItem() >= size) {
                indicatorLayout.getChildAt(size - 1).setSelected(true);
            } else {
                indicatorLayout.getChildAt(spikeViewPager.getCurrentItem()).setSelected(true);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.debug("WelfareLog", "MainFragment onAttach");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("WelfareLog", "MainFragment onActivityResult");
        // Codes 1 and 2 match MessageListClickListener and WishClickListener; code 3 re-queries
        // the gift-pack status.
        if (requestCode == 1) {
            redPointView.setVisibility(View.GONE);
            SharedPreferences sp = UserSession.getPrefs(getActivity());
            // All three unread counters are reset together; apply writes them in the background.
            sp.edit().putInt(UserSession.dorroTorMessage, 0).putInt(UserSession.praiseMeMessage, 0).putString(UserSession.newMsgCount, "0").apply();
        } else if (requestCode == 2) {
            String wishCount = UserSession.getPrefOrDefault(getActivity(), UserSession.wishAmount, "0");
            SpannableString wishString = new SpannableString("许愿 " + wishCount);
            int textColor = getResources().getColor(R.color.theme_purple);
            wishString.setSpan(new ForegroundColorSpan(textColor), 2, wishString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            wishView.setText(wishString);
        } else if (requestCode == 3) {
            getRegisterSpreeStatus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug("WelfareLog", "MainFragment onHiddenChanged " + (hidden ? "hidden" : "shown"));
        // resume must come before runImmediately, which does nothing while paused.
        if (!hidden) {
            getUserStatisticalData();
            refreshScheduler.resume();
            refreshScheduler.runImmediately();
        } else {
            refreshScheduler.pause();
        }
        if (!hidden) {
            SharedPreferences sp = UserSession.getPrefs(getActivity());
            // The badge shows the sum of the three stored counters; a non-numeric newMsgCount
            // makes parseInt throw.
            int count = sp.getInt(UserSession.dorroTorMessage, 0) + sp.getInt(UserSession.praiseMeMessage, 0) + Integer.parseInt(UserSession.getPrefOrDefault(getActivity(), UserSession.newMsgCount, "0"));
            redPointView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            redPointView.setText(String.valueOf(count));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("WelfareLog", "MainFragment onViewCreated");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug("WelfareLog", "MainFragment onSaveInstanceState " + outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger.debug("WelfareLog", "MainFragment onViewStateRestored " + savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("WelfareLog", "MainFragment onResume");
        // A hidden fragment can still be resumed, so polling restarts only when the fragment is
        // visible, while the three requests below run on every resume.
        if (isVisible()) {
            refreshScheduler.resume();
            refreshScheduler.runImmediately();
        }
        getSpikeAnnounce();
        getTodaySignStatus();
        getUserStatisticalData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("WelfareLog", "MainFragment onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("WelfareLog", "MainFragment onPause");
        // pause only sets the flag; a flush already posted stays queued, and only cancel removes
        // it.
        refreshScheduler.pause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debug("WelfareLog", "MainFragment onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("WelfareLog", "MainFragment onDestroy");
        refreshScheduler.cancel();
        if (signPopup != null && signPopup.isShowing()) {
            // A popup still showing after its activity is gone leaks its window, so it is
            // dismissed here.
            signPopup.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        Logger.debug("WelfareLog", "MainFragment onDestroyView");
        // Room countdown timers are stopped before the views are released, so no tick reaches a
        // destroyed view.
        for (SpikeRoomView spikeRoomView : spikeRoomViews) {
            spikeRoomView.cancelTimer();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("WelfareLog", "MainFragment onStop");
    }

    @Override
    public void onWaitChanged(SpikeRoomView spikeRoomView, long waitTime, boolean force) {
        // Only the room on the current page drives the interval; the size check guards a current
        // item left past a trimmed list.
        if (spikeViewPager.getCurrentItem() < spikeRoomViews.size() && spikeRoomView == spikeRoomViews.get(spikeViewPager.getCurrentItem())) {
            refreshScheduler.updateInterval(spikeRoomView.getWaitTime(), force);
        }
    }

    @Override
    public void onStateChanged(int countContent, SpikeRoomView spikeRoomView) {
        Logger.debug("WelfareLog", "房间" + spikeRoomView.getNo() + " onFinish");
        // A room whose countdown finished triggers an immediate list refresh, as long as polling
        // is not paused.
        refreshScheduler.runImmediately();
    }

    @Override
    public void onCountdown(SpikeRoomView spikeRoomView, long millisUntilFinished) {
        // Ticks can arrive after detaching, when getResources would fail, so they are ignored
        // then.
        if (!isDetached() && getActivity() != null) {
            // Every tick forces the interval to this room's wait time rather than taking the
            // smaller value.
            refreshScheduler.updateInterval(spikeRoomView.getWaitTime(), true);
            SpannableString fubiString = new SpannableString("福币 " + millisUntilFinished);
            int textColor = getResources().getColor(R.color.theme_orange);
            fubiString.setSpan(new ForegroundColorSpan(textColor), 2, fubiString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            fubiView.setText(fubiString);
        }
    }

    @Override
    public void onWinResult(boolean won) {
        if (won) {
            // After a win, a StatisticsRefreshRunnable is posted to run 5000 ms later.
            handler.postDelayed(new StatisticsRefreshRunnable(this), 5000);
        }
    }

    @Override
    public long getServerTime() {
        return serverTime;
    }

    @Override
    public void onSpikeEnd() {
        // Replaces any queued flush with one run 500 ms from now.
        refreshScheduler.postRunOnce(500);
    }

    // 周期性刷新秒杀列表
    class RefreshScheduler {

        /**
         * Runs on the looper of the thread that creates the fragment, so flushes run on that
         * thread.
         */
        private Handler handler = new Handler();
        private Runnable flushRunnable = new DelayedFlushRunnable(this);
        /**
         * Fast-cycle period in milliseconds; schedule ignores it and uses 30000 until
         * enableFastCycle is called.
         */
        private long interval = 30000;
        boolean paused = false;
        /**
         * Only enableFastCycle changes this, and nothing sets it back to false.
         */
        private boolean fastCycle = false;

        private RefreshScheduler() {
        }

        /**
         * Calls getSpikeList, so the spikeLoading guard can still skip the request.
         */
        public void runTask() {
            Logger.debug("WelfareLog", "MyThread startRun");
            getSpikeList();
        }

        /**
         * Adds a post without removing earlier ones, so two calls queue two flushes; reschedule
         * removes the pending one first.
         */
        public void schedule() {
            if (!paused) {
                // Example: with fastCycle off the delay is 30000 ms whatever interval holds; with
                // it on and interval 12000, the delay is 12000 ms.
                long syncInterval = fastCycle ? interval : 30000;
                Logger.debug("WelfareLog", "MyThread cycle " + syncInterval);
                handler.postDelayed(flushRunnable, syncInterval);
            }
        }

        public void reschedule() {
            Logger.debug("WelfareLog", "MyThread recycle");
            handler.removeCallbacks(flushRunnable);
            schedule();
        }

        public void postRunOnce(long delay) {
            if (!paused) {
                Logger.debug("WelfareLog", "MyThread postRunOnce");
                handler.removeCallbacks(flushRunnable);
                handler.postDelayed(flushRunnable, delay);
            }
        }

        /**
         * Drops the queued flush and fetches at once on the calling thread, so a run never happens
         * twice close together.
         */
        public void runImmediately() {
            if (!paused) {
                Logger.debug("WelfareLog", "MyThread immediatelyRunOnce");
                handler.removeCallbacks(flushRunnable);
                runTask();
            }
        }

        public void pause() {
            paused = true;
        }

        public void resume() {
            paused = false;
        }

        public void cancel() {
            handler.removeCallbacks(flushRunnable);
        }

        // 非强制时取较小的间隔，只在强制或间隔无效时记录日志
        public void updateInterval(int waitTime, boolean force) {
            boolean shouldLog = false;
            if (interval < 0 || force) {
                shouldLog = true;
                interval = waitTime;
            } else {
                interval = Math.min(waitTime, interval);
                if (interval > waitTime) {
                    shouldLog = true;
                }
            }
            if (shouldLog) {
                Logger.debug("WelfareLog", "间隔时间 " + waitTime + " >>> " + interval);
            }
        }

        public void enableFastCycle() {
            fastCycle = true;
        }
    }

}
