/*
 * Sign-up step for a phone number passed in the "data" extra. A captcha is sent to that number,
 * and the user enters the code and a password. A per-number send time kept in default
 * SharedPreferences, together with a countdown timer, enforces a 60-second gap between sends, even
 * when the screen is reopened. submitRegistration sends the accumulated request params. signIn,
 * exchangeUserId, loadUserData, loadWelfareStatus and startMainActivity are follow-up steps that
 * carry the token and progress dialog on towards the main screen.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.ForumApi;
import api.UserApi;
import api.WelfareApi2;
import app.common.CommonUtils;
import app.common.CountDownTimer;
import app.common.TextFormatUtils;
import http.RequestParams;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

public class SignUpActivity extends BaseActivity
{
    String phoneNumber;
    private TextView hintText;
    /**
     * Built up across steps: onCreate puts the phone, and submitRegistration adds the nick,
     * captcha and password before registering.
     */
    private RequestParams requestParams = new RequestParams();
    /**
     * Ticks every 1000 ms. start takes a run length in milliseconds, as the 60000 and 1000 * (60 -
     * i) calls show.
     */
    private CountDownTimer countDownTimer = new CaptchaCountDownTimer(this, 1000L);
    /**
     * Raised once before each of the three requests in loadUserData, so each call adds 3.
     */
    int requestCount = 0;

    TextView sendCodeButton;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        this.phoneNumber = getIntent().getStringExtra("data");
        this.requestParams.put("phone", this.phoneNumber);
        setContentView(R.layout.activity_sign_up);
        setupTitleBar();
        this.hintText = ((TextView)findViewById(R.id.textView));
        this.hintText.setText(getString(R.string.verification_code_sent_to, new Object[] { this.phoneNumber }));
        this.hintText.setVisibility(View.INVISIBLE);
        this.sendCodeButton = ((TextView)findViewById(R.id.button));
        // a captcha may only be requested again 60 seconds after the last one
        long lastSendTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("time_captcha_send" + this.phoneNumber, 0L);
        // Whole seconds since the last send. Example: sent 45 s ago gives i = 45, so the timer
        // runs for 15000 ms. With no stored time, lastSendTime is 0, so i is far above 60 and a code is
        // requested at once.
        int i = (int)((System.currentTimeMillis() - lastSendTime) / 1000L);
        // If the stored time lies ahead of the current clock, i is negative and the wait comes out
        // longer than 60 s.
        if (i < 60)
        {
            this.sendCodeButton.setEnabled(false);
            this.countDownTimer.start(1000 * (60 - i));
            return;
        }
        // callOnClick runs the button's click listener as if it were tapped, so a code is sent at
        // once without user action.
        this.sendCodeButton.callOnClick();
    }

    @Override
    protected void onDestroy()
    {
        // The timer is cancelled before super, so the countdown stops once the screen is
        // destroyed.
        this.countDownTimer.cancel();
        super.onDestroy();
    }

    private void setupTitleBar()
    {
        TitleLayout titleLayout = (TitleLayout)findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.sign_up);
        titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new SignUpFinishClickListener(this));
        titleLayout.addTextItem(false, R.string.ok).setOnClickListener(new SignUpClickListener(this));
    }

    void submitRegistration(View view)
    {
        EditText captchaEdit = (EditText)findViewById(R.id.editText1);
        EditText passwordEdit = (EditText)findViewById(R.id.editText2);
        String captcha = captchaEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(captcha))
        {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password))
        {
            showToast("请输入密码");
            return;
        }
        if (!TextFormatUtils.isAlphanumeric(password))
        {
            showToast("密码必须为字母或数字，且不能少于6位");
            return;
        }
        // nickname is the phone number with its middle digits masked
        String nick = this.phoneNumber.substring(0, 3) + "****" + this.phoneNumber.substring(7);
        // Example: 13812345678 gives the nick 138****5678. A number shorter than 7 characters
        // makes substring throw StringIndexOutOfBoundsException.
        this.requestParams.put("nick", nick);
        this.requestParams.put("captcha", captcha);
        this.requestParams.put("password", password);
        StatsUtils.trackEvent(this, "100_reg_new");
        // The password goes to RegisterCallback as well as into the params, so it is still at hand
        // when the reply arrives.
        UserApi.getInstance().register(new RegisterCallback(this, view.getContext(), "注册", password), this.requestParams);
    }

    public void getCaptcha(View view)
    {
        // The button is disabled and the 60 s countdown starts before the request, so another tap
        // cannot send a second code in the meantime.
        view.setEnabled(false);
        this.countDownTimer.start(60000L);
        this.hintText.setVisibility(View.VISIBLE);
        requestCaptcha(view.getContext());
        // The send time is stored under a key per phone number, so onCreate can resume the
        // remaining wait on a later visit.
        PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putLong("time_captcha_send" + this.phoneNumber, System.currentTimeMillis()).apply();
    }

    private void requestCaptcha(Context context)
    {
        StatsUtils.trackEvent(this, "100_reg_code");
        ForumApi.getCaptcha(context, this.phoneNumber, new SendCaptchaCallback(this, context, "获取验证码", 1));
    }

    final void signIn(String phone, String password)
    {
        // This dialog goes to LoginTokenCallback together with the phone number; exchangeUserId
        // and loadUserData take a dialog in the same way.
        ProgressDialog progressDialog = CommonUtils.createProgressDialog(this, "正在登录...");
        progressDialog.show();
        ForumApi.signIn(this, phone, password, new LoginTokenCallback(this, this, "登录", 1, phone, progressDialog));
    }

    final void exchangeUserId(String phone, String acToken, ProgressDialog progressDialog)
    {
        WelfareApi2.getInstance().exchangeUserId(phone, new BindUserIdCallback(this, this, "交换内部用户ID", acToken, progressDialog));
    }

    final void loadUserData(String acToken, ProgressDialog progressDialog)
    {
        this.requestCount = (1 + this.requestCount);
        UserApi.getInstance().getLoginInfo(new UserInfoCallback(this, this, "获取用户数据", progressDialog), acToken);
        this.requestCount = (1 + this.requestCount);
        WelfareApi2.getInstance().getUserStatsInfo(new ProfileCallback(this, this, "获取用户统计数据", progressDialog));
        this.requestCount = (1 + this.requestCount);
        WelfareApi2.getInstance().getNewMessageCount(new SendCaptchaCountCallback(this, this, "获取用户新消息数量", progressDialog));
    }

    final void loadWelfareStatus()
    {
        // Asks for the gift pack with the code newer_welcome, and CheckRegisterStatusCallback
        // handles the reply.
        WelfareApi2.getInstance().getGiftPackByCode(new CheckRegisterStatusCallback(this, this, "获取大礼包状态"), "newer_welcome");
    }

    /**
     * Clearing the task removes this screen and everything beneath the new MainActivity.
     */
    final void startMainActivity(Context context)
    {
        Intent intent = new Intent(context, MainActivity.class);
        // Intent.FLAG_ACTIVITY_CLEAR_TASK, with the new task that it needs
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
