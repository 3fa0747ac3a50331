/*
 * Shows the user's profile tab: avatar, nickname, verification state, counts of orders, welfare
 * items and coins, cache size and app version, with entries that open other screens. onCreateView
 * wires every entry to onClick, fills the counts from stored preferences, then requests fresh
 * statistics through UserInfoCallback; refreshStats reads those preferences again. User info is
 * reloaded on resume and each time the tab is shown again. The share dialog is recreated with each
 * view and released on detach.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import api.WelfareApi2;
import app.common.CommonUtils;
import app.common.Logger;
import app.common.TextFormatUtils;
import app.share.ShareDialog;
import app.share.ShareType;
import util.AppInfo;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.User;
import ui.base.BaseFragment;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.ui.user.FubiActivity;
import cn.branonex.chelunwelfare.ui.user.OrderListActivity;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;
import cn.branonex.chelunwelfare.ui.user.WelfareListActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UpdateResponse;

import share.content.GenericShareContentProvider;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    int index = 0;
    View rootView;
    /**
     * 当前版本号
     */
    private TextView versionView;
    /**
     * 用户头像
     */
    private ImageView avatarView;
    /**
     * 用户昵称
     */
    private TextView nameView;

    /**
     * Package-visible, so other classes in this package, such as the cache-clear task given this
     * fragment, can reach it.
     */
    TextView cacheView;

    /**
     * openBrowser compares URLs by value against aboutUrl to decide whether to add a title.
     */
    private final String aboutUrl = "http://static.example/about.html";
    private final String welfareUrl = "http://www.example/m/app/";

    /**
     * 分享控制器
     */
    private ShareDialog shareHelper;

    /**
     * Built in onCreateView from the current session token and user id, so it reflects the user at
     * the time the view was created and keeps that value until the view is rebuilt.
     */
    private String exchangeUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("WelfareLog", "PersonalFragment onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("WelfareLog", "PersonalFragment onCreateView");
        rootView = inflater.inflate(R.layout.fragment_personal, container, false);
        setTitleLayout(rootView);
        avatarView = (ImageView) rootView.findViewById(R.id.photoView);
        nameView = (TextView) rootView.findViewById(R.id.nameView);
        cacheView = (TextView) rootView.findViewById(R.id.cacheView);

        String versionName = AppInfo.getVersionName(getActivity());
        String versionText = getString(R.string.current_version, versionName);

        versionView = (TextView) rootView.findViewById(R.id.versionView);
        versionView.setText(versionText);
        final TextView upgradeView = (TextView) rootView.findViewById(R.id.upgradeView);

        // A new dialog is made each time the view is created. Any earlier one is released here,
        // and the last one in onDetach.
        if (shareHelper != null) {
            shareHelper.release();
        }
        // Created before setupShare runs below, which fills in its content.
        shareHelper = new ShareDialog(getActivity(), ShareType.SHARE_TYPE_WEBVIEW);

        // Hidden before the update check starts; the check is given both this fragment and this
        // view.
        upgradeView.setVisibility(View.GONE);
        CommonUtils.checkUpdate(getActivity(), new VersionUpdateListener(this, upgradeView));

        // The cache size is measured again on each view creation and shown as a formatted size.
        long cacheSize = CommonUtils.calculateCacheSize(getActivity());
        cacheView.setText(TextFormatUtils.formatFileSize(getActivity(), cacheSize));

        rootView.findViewById(R.id.userLayout).setOnClickListener(this);
        rootView.findViewById(R.id.certifyLayout).setOnClickListener(this);
        rootView.findViewById(R.id.orderLayout).setOnClickListener(this);
        rootView.findViewById(R.id.welfareLayout).setOnClickListener(this);
        rootView.findViewById(R.id.fubiLayout).setOnClickListener(this);
        rootView.findViewById(R.id.feedbackLayout).setOnClickListener(this);
        rootView.findViewById(R.id.clearCacheLayout).setOnClickListener(this);
        rootView.findViewById(R.id.versionLayout).setOnClickListener(this);
        rootView.findViewById(R.id.aboutUsLayout).setOnClickListener(this);
        rootView.findViewById(R.id.exitSignView).setOnClickListener(this);
        rootView.findViewById(R.id.ll_fuli_code_exchange).setOnClickListener(this);
        rootView.findViewById(R.id.ll_share_app).setOnClickListener(this);

        // Counts from preferences appear at once, and the request then fetches fresh numbers.
        // setupShare must run after the new ShareDialog is created above.
        refreshStats();
        getUserStatisticalData();
        setupShare();
        // The session token is encrypted and URL-encoded before it goes into the query; the user
        // id is appended as stored.
        exchangeUrl = "https://events.example/duihuan/index?sec_token=" + CommonUtils.encryptAndUrlEncode(UserSession.getAcToken(getActivity())) + "&hd_uid=" + UserSession.getPref(getActivity(), UserSession.userIdKey);
        return rootView;
    }

    private void setupShare() {
        // Shares the app logo, share title, share text and the welfare page link, and sets
        // ShareListener for this fragment as the dialog's callback.
        shareHelper.setShareContent(new GenericShareContentProvider("http://static.example/logo/144x144.png",
                getActivity().getResources().getString(R.string.app_share_title),
                getActivity().getResources().getString(R.string.app_share_content),
                welfareUrl));
        shareHelper.setCallback(new ShareListener(this));
    }

    /**
     * 设置顶部标题栏
     */
    private void setTitleLayout(View rootView) {
        TitleLayout titleLayout = (TitleLayout) rootView.findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.personal);
        titleLayout.getTitleView().setOnClickListener(new ClickCountListener(this));
    }

    private void getUserStatisticalData() {
        // Each call sends a new request. It runs on view creation and every time the tab is shown
        // again.
        WelfareApi2.getInstance().getUserStatsInfo(new UserInfoCallback(this, getActivity(), "获取用户统计数据"));
    }

    /**
     * Reads each count from the user preferences, using "0" when a key is missing, then refreshes
     * the avatar and name. It is package-visible, so other classes in this package can call it.
     */
    final void refreshStats() {
        //用户信息
        SharedPreferences res = UserSession.getPrefs(getActivity());
        //订单数量
        String orderAmount = res.getString(UserSession.orderAmount, "0");

        ((TextView) rootView.findViewById(R.id.orderView)).setText(getString(R.string.my_order_, orderAmount));
        //福袋数量
        String welfareAmount = res.getString(UserSession.welfareAmount, "0");
        ((TextView) rootView.findViewById(R.id.welfareView)).setText(getString(R.string.my_welfare_, welfareAmount));
        //福币数量
        String fubiAmount = res.getString(UserSession.fubiAmount, "0");
        ((TextView) rootView.findViewById(R.id.fubiView)).setText(getString(R.string.my_fubi_, fubiAmount));

        refreshUserInfo();
    }

    /**
     * Does nothing when no user is stored. Unverified users (auth 0) see the arrow; any other auth
     * value shows the V icon instead.
     */
    private void refreshUserInfo() {
        //用户头像
        User user = UserSession.getUser(getActivity());
        if (user != null) {
            ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView, CommonUtils.getAvatarImageOptions());
            //用户昵称
            nameView.setText(user.getNickname());
            //内页箭头
            rootView.findViewById(R.id.arrowView).setVisibility(user.getAuth() == 0 ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.vIconView).setVisibility(user.getAuth() == 0 ? View.GONE : View.VISIBLE);
            // The certify row and its divider are only ever hidden here, never shown again, so
            // they stay hidden for the life of this view.
            if (user.getAuth() != 0) {
                rootView.findViewById(R.id.lineView).setVisibility(View.GONE);
                rootView.findViewById(R.id.certifyLayout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("WelfareLog", "PersonalFragment onActivityCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.debug("WelfareLog", "PersonalFragment onAttach");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("WelfareLog", "PersonalFragment onActivityResult");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug("WelfareLog", "PersonalFragment onHiddenChanged " + (hidden ? "hidden" : "shown"));
        // A fragment that is hidden and shown is not resumed, so showing the tab again reloads
        // user info and statistics here; onResume alone would miss a tab switch.
        if (!hidden) {
            refreshUserInfo();
            getUserStatisticalData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("WelfareLog", "PersonalFragment onViewCreated");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug("WelfareLog", "PersonalFragment onSaveInstanceState " + outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger.debug("WelfareLog", "PersonalFragment onViewStateRestored " + savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the avatar, name and verification views are refreshed on resume; the counts are not
        // requested again.
        refreshUserInfo();
        Logger.debug("WelfareLog", "PersonalFragment onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("WelfareLog", "PersonalFragment onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("WelfareLog", "PersonalFragment onPause");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debug("WelfareLog", "PersonalFragment onDetach");
        // Releases the dialog created by the last onCreateView.
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("WelfareLog", "PersonalFragment onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug("WelfareLog", "PersonalFragment onDestroyView");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("WelfareLog", "PersonalFragment onStop");
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each case sends a row id to its handler; an id with no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userLayout:
                //编辑个人资料
                toEditUser(v);
                break;
            case R.id.certifyLayout:
                //车主认证规则
                carOwnerCertify(v);
                break;
            case R.id.orderLayout:
                //我的订单
                toMyOrder(v);
                break;
            case R.id.welfareLayout:
                //我的福袋
                toMyWelfare(v);
                break;
            case R.id.fubiLayout:
                //我的福币
                toMyFubi(v);
                break;
            case R.id.feedbackLayout:
                //意见反馈
                toFeedback(v);
                break;
            case R.id.clearCacheLayout:
                //清除缓存
                clearCache(v);
                break;
            case R.id.ll_fuli_code_exchange: //福利兑换
                openBrowser(v, exchangeUrl);
                break;
            case R.id.ll_share_app://分享应用
                shareHelper.show();
                break;
            case R.id.versionLayout:
                //更新版本
                updateVersion();
                break;
            case R.id.aboutUsLayout:
                //关于我们
                openBrowser(v, aboutUrl);
                break;
            case R.id.exitSignView:
                //退出登录
                loginOut(v);
                break;
        }

    }

    /**
     * Passes the stored user's id to the profile screen as the "data" extra.
     */
    public void toEditUser(View view) {
        StatsUtils.trackEvent(view.getContext(), "102_my_profile");
        Intent intent = new Intent(view.getContext(), PersonCenterActivity.class);
        intent.putExtra("data", UserSession.getUser(view.getContext()).getUserId());
        startActivity(intent);
    }

    public void carOwnerCertify(View view) {
        StatsUtils.trackEvent(view.getContext(), "102_my_vip");
        Intent intent = new Intent(view.getContext(), CarOwnerCertifyRuleActivity.class);
        startActivity(intent);
    }

    public void toMyOrder(View view) {
        StatsUtils.trackEvent(view.getContext(), "102_my_order");
        Intent intent = new Intent(view.getContext(), OrderListActivity.class);
        startActivity(intent);
    }

    public void toMyWelfare(View view) {
        StatsUtils.trackEvent(view.getContext(), "102_my_fudai");
        Intent intent = new Intent(view.getContext(), WelfareListActivity.class);
        startActivity(intent);
    }

    public void toMyFubi(View view) {
        StatsUtils.trackEvent(view.getContext(), "102_my_fubi");
        Intent intent = new Intent(view.getContext(), FubiActivity.class);
        startActivity(intent);
    }

    /**
     * Only asks for confirmation; the clearing itself is done by runClearCache.
     */
    public void clearCache(View view) {
        CommonUtils.createAlertDialogBuilder(view.getContext())
                .setMessage("确定清除缓存？")
                .setPositiveButton("立即清理", new CancelClickListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A new CacheClearTask, given this fragment, is made on each call.
     */
    final void runClearCache() {
        CacheClearTask task = new CacheClearTask(this);
        task.execute();
    }

    /**
     * A new feedback agent is made on each tap to open the feedback screen.
     */
    public void toFeedback(View view) {
        FeedbackAgent feedbackHelper = new FeedbackAgent(view.getContext());
        feedbackHelper.startFeedbackActivity();
    }

    public void updateVersion() {
        // updateResponse is never assigned in this class. It is package-visible, so code elsewhere
        // in this package sets it, and until then a tap does nothing.
        if (updateResponse != null) {
            CommonUtils.showUpdateDialog(getActivity(), updateResponse);
        }
    }

    UpdateResponse updateResponse;

    /**
     * 在内置浏览器中打开页面，关于我们页面带标题
     */
    public void openBrowser(View view, String url) {
        // Every call records the same about-us event, whatever the URL. The title extra is added
        // only when url equals aboutUrl, so other pages open without it.
        StatsUtils.trackEvent(view.getContext(), "102_my_aboutus");
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        if (url.equals(aboutUrl)) {
            intent.putExtra("title", "关于我们");
        }
        intent.putExtra("url", url);
        startActivity(intent);

    }

    /**
     * 退出登录
     */
    public void loginOut(View view) {
        // Only asks for confirmation; LogoutClickListener gets this fragment and the clicked view.
        CommonUtils.createAlertDialogBuilder(view.getContext())
                .setPositiveButton(R.string.ok, new LogoutClickListener(this, view))
                .setNegativeButton(R.string.cancel, null)
                .setMessage("你确定要退出登录吗")
                .show();
    }
}
