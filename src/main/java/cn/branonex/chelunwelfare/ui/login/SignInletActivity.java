/*
 * Login landing screen with an animated background and four ways in: phone sign-in, sign-up,
 * WeChat and Sina, the last two through the Umeng social SDK. onCreate binds the views, builds a
 * shared progress dialog, requests the cover-picture system variable, registers the SDK platform
 * handlers and starts the animations. registerWithWeixin and registerWithSina turn an
 * authorization bundle into a login request, and the static fetch methods ask the SDK for profile
 * info. loadUserDataByPhone sends the user-data requests, and proceedAfterPhoneCheck picks the
 * next screen from the phone number and stored user id in UserSession. The centre image pulses
 * through startPulseAnimation and startLargePulse, with pulseStep and isLargeCenter choosing scale
 * and layout.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import api.UserApi;
import api.WelfareApi2;
import http.RequestParams;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import cn.branonex.chelunwelfare.view.KeywordsFlow;
import cn.branonex.chelunwelfare.view.TitleLayout;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Random;

public class SignInletActivity extends BaseActivity
{
    /**
     * Ten cover drawables. fillKeywords samples them at random, so any one may appear several
     * times or not at all.
     */
    public static final int[] coverImageIds = { R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six, R.drawable.eight, R.drawable.nine, R.drawable.ten, R.drawable.eleven };
    /**
     * Rebuilt on every startPulseAnimation call, and pulseStep decides which scale it holds.
     */
    AnimationSet pulseAnimation;
    int pulseStep = 0;
    UMSocialService socialService;
    ImageView foregroundImage;
    ProgressDialog progressDialog;
    boolean sinaLoginEnabled = true;
    private Animation rotateAnimation;
    KeywordsFlow keywordsFlow;
    private View backgroundView;
    /**
     * Read by startLargePulse: when true, the centre image gets new layout parameters before it
     * pulses.
     */
    boolean isLargeCenter = false;
    int unusedCounter = 0;
    /**
     * True from onCreate until onDestroy.
     */
    boolean isVisible = false;
    ImageView centerImage;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        this.isVisible = true;
        StatsUtils.trackEvent(this, "100_login_home");
        setContentView(R.layout.activity_sign_inlet);
        setupTitle();
        this.foregroundImage = ((ImageView)findViewById(R.id.foregroundView));
        this.backgroundView = findViewById(R.id.iv_bg);
        this.centerImage = ((ImageView)findViewById(R.id.iv_center));
        this.keywordsFlow = ((KeywordsFlow)findViewById(R.id.frameLayout));
        this.keywordsFlow.setDuration(1200L);
        // The themed constructor exists only from API 11, so older devices fall back to the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            this.progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        }
        else
        {
            this.progressDialog = new ProgressDialog(this);
        }
        loadSystemVariables();
        setupShareSdk();
        startAnimations();
    }

    private void startAnimations()
    {
        // Fifteen random cover images are queued before showKeywords, so the flow has content on
        // its first display.
        fillKeywords(this.keywordsFlow, coverImageIds);
        this.keywordsFlow.showKeywords(1);
        this.rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_loopping);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        this.rotateAnimation.setInterpolator(linearInterpolator);
        if (this.rotateAnimation != null) {
            this.backgroundView.startAnimation(this.rotateAnimation);
        }
        // The polling work runs on its own thread. AdLayoutRunnable is posted to a Handler created
        // here on the main thread, so it runs on the UI thread 1.5 s later.
        new Thread(new PollingRunnable(this)).start();
        new Handler().postDelayed(new AdLayoutRunnable(this), 1500L);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Only a rotation that has already started is restarted. Clearing it first drops the
        // running instance before startAnimation begins it again.
        if ((this.rotateAnimation != null) && (this.backgroundView != null) && (this.rotateAnimation.hasStarted()))
        {
            this.backgroundView.clearAnimation();
            this.backgroundView.startAnimation(this.rotateAnimation);
        }
    }

    private void setupTitle()
    {
        TitleLayout titleLayout = (TitleLayout)findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.welfare_encyclopedia);
    }

    private void loadSystemVariables()
    {
        // A single variable is requested by name, and CoverPicLoadCallback receives the reply.
        WelfareApi2.getInstance().getPublicVariables(new CoverPicLoadCallback(this, this, "获取系统变量"), new String[] { "login_cover_pic_url" });
    }

    private void setupShareSdk()
    {
        this.socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

        // Two WeChat handlers are registered: this one with token refresh turned off, and the next
        // with setToCircle(true).
        UMWXHandler weixinHandler = new UMWXHandler(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        weixinHandler.setRefreshTokenAvailable(false);
        weixinHandler.addToSocialSDK();

        UMWXHandler weixinCircleHandler = new UMWXHandler(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        weixinCircleHandler.setToCircle(true);
        weixinCircleHandler.addToSocialSDK();

        // Sina uses SSO, and onActivityResult forwards its result to this handler. The SDK's own
        // toasts are switched off.
        this.socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        this.socialService.getConfig().closeToast();
    }

    public void toSignUp(View view)
    {
        StatsUtils.trackEvent(this, "100_reg_index");
        Intent intent = new Intent(view.getContext(), PhoneNumberActivity.class);
        intent.putExtra("action", 0);
        startActivity(intent);
    }

    public void toSignInByPhone(View view)
    {
        StatsUtils.trackEvent(this, "100_login_index");
        startActivity(new Intent(view.getContext(), SignInActivity.class));
    }

    public void signInByWeiXin(View view)
    {
        StatsUtils.trackEvent(this, "170_login_weixin");
        // WeChatAuthListener gets this activity and the tapped view to act on the OAuth outcome.
        this.socialService.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new WeChatAuthListener(this, view));
    }

    /**
     * Copies the four OAuth values from the SDK bundle into the login request; a key missing from
     * the bundle gives null. The whole bundle also goes to the callback.
     */
    public void registerWithWeixin(Context context, Bundle bundle)
    {
        String accessToken = bundle.getString("access_token");
        String refreshToken = bundle.getString("refresh_token");
        String unionId = bundle.getString("unionid");
        String openId = bundle.getString("openid");
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token", accessToken);
        requestParams.put("refresh_token", refreshToken);
        requestParams.put("unionid", unionId);
        requestParams.put("openid", openId);
        UserApi.getInstance().loginWithWeixin(new SignInletLoginCallback(this, context, "微信注册", bundle), requestParams);
    }

    /**
     * Static, so the social service and dialog come in as arguments rather than from this
     * activity's fields. The listener receives the dialog, bundle and context.
     */
    static void fetchWeixinInfo(Context context, Bundle bundle, UMSocialService uMSocialService, Dialog dialog)
    {
        uMSocialService.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new UserInfoFetchListener(dialog, bundle, context));
    }

    public void signInBySina(View view)
    {
        StatsUtils.trackEvent(this, "170_login_sina");
        this.socialService.doOauthVerify(this, SHARE_MEDIA.SINA, new LoginAuthListener(this, view));
    }

    final void registerWithSina(Context context, Bundle bundle)
    {
        // Unlike the WeChat path, only the access token is sent for Sina.
        String accessToken = bundle.getString("access_token");
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token", accessToken);
        UserApi.getInstance().loginWithSina(new SignInCallback(this, context, "新浪注册", bundle), requestParams);
    }

    static void fetchSinaInfo(Context context, Bundle bundle, UMSocialService uMSocialService, Dialog dialog)
    {
        uMSocialService.getPlatformInfo(context, SHARE_MEDIA.SINA, new ThirdPartyUserInfoListener(dialog, bundle, context));
    }

    int userDataRequestCount = 0;

    final void loadUserDataByPhone(String acToken)
    {
        // Only the login-info and stats requests raise userDataRequestCount, two per call. The
        // extension and message-count requests are not counted.
        this.userDataRequestCount = (1 + this.userDataRequestCount);
        UserApi.getInstance().getLoginInfo(new SignInletUserInfoCallback(this, this, "获取用户数据"), acToken);
        this.userDataRequestCount = (1 + this.userDataRequestCount);
        WelfareApi2.getInstance().getUserStatsInfo(new SignInletUserIdSaveCallback(this, this, "获取用户统计数据"));
        WelfareApi2.getInstance().getUserExtension(new SignInletVehicleInfoCallback(this, this, "获取用户扩展数据"));
        WelfareApi2.getInstance().getNewMessageCount(new SignInletMessageCountCallback(this, this, "获取用户新消息数量"));
    }

    final void proceedAfterPhoneCheck()
    {
        // The message is set on the shared dialog whichever branch runs below. This method neither
        // shows nor dismisses the dialog.
        this.progressDialog.setMessage("请稍等");
        String phone = UserSession.getUser(this).getPhoneNumber();
        // Three outcomes. No phone opens PhoneNumberActivity with action 1 and leaves this screen
        // open. A phone without a stored internal user id starts the id exchange. Otherwise
        // MainActivity starts with the task cleared.
        if (TextUtils.isEmpty(phone))
        {
            Intent intent = new Intent(this, PhoneNumberActivity.class);
            intent.putExtra("action", 1);
            startActivity(intent);
        }
        else if (TextUtils.isEmpty(UserSession.getPref(this, UserSession.userIdKey)))
        {
            WelfareApi2.getInstance().exchangeUserId(phone, new SignInletUserIdCallback(this, this, "交换内部用户ID"));
        }
        else
        {
            startMainActivity(this);
        }
    }

    void startMainActivity(Context context)
    {
        Intent intent = new Intent(context, MainActivity.class);
        // Intent.FLAG_ACTIVITY_CLEAR_TASK, with the new task that it needs
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code selects which registered SSO handler, if any, takes the result; any
        // other result is left to super.
        UMSsoHandler ssoHandler = this.socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null)
        {
            ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
    }

    /**
     * Draws 15 ids uniformly with replacement, so duplicates are expected. An empty array makes
     * nextInt throw IllegalArgumentException.
     */
    void fillKeywords(KeywordsFlow keywordsFlow, int[] imageIds)
    {
        Random random = new Random();
        for (int i = 0; i < 15; i++)
        {
            int j = imageIds[random.nextInt(imageIds.length)];
            keywordsFlow.addKeyword(j);
        }
    }

    final void startPulseAnimation()
    {
        this.pulseAnimation = new AnimationSet(true);
        // pulseStep 0 gives a 1.5x scale and moves to step 1, and step 1 gives 2.0x. Any other
        // value adds no scale, which leaves only the alpha part.
        switch (this.pulseStep) {
        case 0:
            this.pulseStep = (1 + this.pulseStep);
            // Scales around the image centre.
            this.pulseAnimation.addAnimation(new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F));
            break;
        case 1:
            // once the second step is reached it keeps repeating
            this.pulseStep = 1;
            this.pulseAnimation.addAnimation(new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F));
            break;
        default:
            break;
        }
        // Alpha stays at 1.0 from start to end, so this part changes nothing on screen. Each cycle
        // lasts 150 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 1.0F);
        this.pulseAnimation.addAnimation(alphaAnimation);
        this.pulseAnimation.setDuration(150L);
        this.pulseAnimation.setInterpolator(new AccelerateInterpolator());
        this.pulseAnimation.setFillAfter(true);
        // Repeats forever, each cycle restarting from the start values.
        this.pulseAnimation.setRepeatCount(Animation.INFINITE);
        this.pulseAnimation.setRepeatMode(Animation.RESTART);
        this.pulseAnimation.setAnimationListener(new LogoAnimationListener(this));
        this.centerImage.startAnimation(this.pulseAnimation);
    }

    final void startLargePulse()
    {
        AnimationSet animationSet = new AnimationSet(true);
        // When isLargeCenter is set, the centre image is first resized to a px_132 square, centred
        // and raised by px_80, then pulsed to 1.2x.
        if (this.isLargeCenter)
        {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.px_132),
                getResources().getDimensionPixelSize(R.dimen.px_132));
            // 17 is Gravity.CENTER.
            layoutParams.gravity = 17;
            layoutParams.bottomMargin = (getResources().getDimensionPixelSize(R.dimen.px_80));
            this.centerImage.setLayoutParams(layoutParams);
        }
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the image scales to 1.2x around its
        // centre in 200 ms cycles that repeat without end.
        animationSet.addAnimation(new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 0.5F));
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 1.0F);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(200L);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setRepeatCount(Animation.INFINITE);
        animationSet.setRepeatMode(Animation.RESTART);
        animationSet.setAnimationListener(new LargePulseAnimationListener(this));
        this.centerImage.startAnimation(animationSet);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The visibility flag is cleared and the background rotation cancelled as the screen is
        // destroyed.
        this.isVisible = false;
        this.rotateAnimation.cancel();
    }
}
