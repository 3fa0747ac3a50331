/*
 * Resets a password by SMS code for the phone passed as "data", then signs in and picks the next
 * screen. As on the bind screen, onCreate resumes a per-number 60-second cooldown or requests a
 * code at once. resetPassword checks the code and new password before calling
 * ForumApi.resetPassword with a handler that carries the password. signIn, loadUserData,
 * loadUserInfo and checkLogin are not called within this class and are left to the handlers, each
 * built with this activity. checkLogin sends users without a stored phone to PhoneNumberActivity
 * in its non-registration mode, and everyone else to MainActivity.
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
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

/**
 * 重置密码
 *
 */
public class ResetPasswordActivity extends BaseActivity {

    private RequestParams params = new RequestParams();
    String phone;
    private TextView hintView;
    private CountDownTimer countdown = new ResetCountDown(this, 1000l);
    TextView captchaButton;
    /**
     * Package-visible counter. It goes up by two for each loadUserInfo call and is never reset in
     * this class.
     */
    int requestCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra("data");
        params.put("phone", phone);
        setContentView(R.layout.activity_sign_up);
        initTitleBar();

        hintView = (TextView)findViewById(R.id.textView);
        hintView.setText(getString(R.string.verification_code_sent_to, phone));
        hintView.setVisibility(View.INVISIBLE);

        captchaButton = (TextView)findViewById(R.id.button);
        // Shares its key format with BindPhoneActivity, so a code sent to a number on either
        // screen starts the cooldown on both.
        long lastTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("time_captcha_send" + phone, 0l);
        int delta = (int) ((System.currentTimeMillis() - lastTime) / 1000l);
        if (delta < 60) {
            captchaButton.setEnabled(false);
            countdown.start((60 - delta) * 1000);
        } else {
            // When no cooldown is running, the button's click handler runs right away and a code
            // is requested without a tap.
            captchaButton.callOnClick();
        }
    }

    @Override
    protected void onDestroy() {
        countdown.cancel();
        super.onDestroy();
    }

    private void initTitleBar() {
        TitleLayout titleLayout = (TitleLayout)findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.reset_password);
        titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new ResetCloseClickListener(this));
        titleLayout.addTextItem(false, R.string.ok).setOnClickListener(new ResetClickListener(this));
    }

    final void resetPassword(View view) {
        String captcha = ((EditText)findViewById(R.id.editText1)).getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            showToast("请输入验证码");
            return;
        }

        String password = ((EditText)findViewById(R.id.editText2)).getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        // The password must pass TextFormatUtils.isAlphanumeric. The toast also mentions a
        // six-character minimum, which is left to that check.
        if (!TextFormatUtils.isAlphanumeric(password)) {
            showToast("密码必须为字母或数字，且不能少于6位");
            return;
        }

        StatsUtils.trackEvent(this, "100_reset_password");
        // The new password goes into the handler as well as the request, so it stays available
        // after the reset finishes.
        ResetPasswordHandler passwordHandler = new ResetPasswordHandler(this, view.getContext(), "重置密码", 1, true, password);
        ForumApi.resetPassword(view.getContext(), phone, password, captcha, passwordHandler);
    }

    public void getCaptcha(View view) {
        view.setEnabled(false);
        countdown.start(60000l);
        hintView.setVisibility(View.VISIBLE);
        requestCaptcha(view.getContext());
        PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit()
                .putLong("time_captcha_send" + phone, System.currentTimeMillis()).apply();
    }

    private void requestCaptcha(Context context) {
        StatsUtils.trackEvent(this, "100_reg_code");
        ForumApi.getCaptcha(context, phone,
                new CaptchaHandler(this, context, "获取验证码", 1));
    }


    /**
     * The dialog is shown here and handed to TokenSaveHandler along with the phone. This method
     * never dismisses it.
     */
    final void signIn(String phone, String password) {
        ProgressDialog progressDialog =
                CommonUtils.createProgressDialog(this, "正在登录...");
        progressDialog.show();
        TokenSaveHandler signInHandler = new TokenSaveHandler(this, this, "登录", 1, phone,progressDialog);
        ForumApi.signIn(this, phone, password, signInHandler);
    }

    void loadUserData(String uid) {
        UserIdSaveHandler userIdHandler = new UserIdSaveHandler(this, this, "交换内部用户ID");
        WelfareApi2.getInstance().exchangeUserId(uid, userIdHandler);
    }

    final void loadUserInfo(String uid, ProgressDialog progressDialog) {

        // Only the login-info and stats requests are counted. The message-count request below is
        // sent without a counter increment or the dialog.
        requestCount ++;
        ResetCounterHandler userInfoHandler = new ResetCounterHandler(this, this, "获取用户数据", progressDialog);
        UserApi.getInstance().getLoginInfo(userInfoHandler, uid);

        requestCount ++;
        UserInfoCounterHandler welfareUserinfoHandler = new UserInfoCounterHandler(this, this, "获取用户统计数据", progressDialog);
        WelfareApi2.getInstance().getUserStatsInfo(welfareUserinfoHandler);

        ResetCountRequest resetCountRequest = new ResetCountRequest(this, this, "获取用户新消息数量");
        WelfareApi2.getInstance().getNewMessageCount(resetCountRequest);
    }

    final void checkLogin() {
        String phone = UserSession.getUser(this).getPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(this, PhoneNumberActivity.class);
            // Action 1 opens PhoneNumberActivity in its non-registration mode. finish() removes
            // this screen so Back does not return to it.
            intent.putExtra("action", 1);
            startActivity(intent);
            finish();
            return;
        }

        goToMain(this);
    }

    private void goToMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
