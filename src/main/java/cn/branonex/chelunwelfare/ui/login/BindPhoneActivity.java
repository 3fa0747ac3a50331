/*
 * Links a phone number, passed in as the "data" extra, to the account using an SMS code. On
 * opening, the screen either resumes a 60-second resend cooldown or requests a code straight away.
 * The cooldown is remembered per number in the default SharedPreferences, and getCaptcha writes
 * the timestamp that the next onCreate reads. submitBind shows a progress dialog and sends the
 * phone and typed code through UserApi.bindPhone. loadUserData, exchangeUserId, loadUserInfo and
 * goToMain are not called from inside this class, and every request is given a callback built with
 * this activity.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import http.RequestParams;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;
import api.ForumApi;
import api.UserApi;
import api.WelfareApi2;
import app.common.CountDownTimer;

/**
 * 绑定手机号页面
 */
public class BindPhoneActivity extends BaseActivity {

    private RequestParams params;
    private TextView hintView;
    String phone;
    ProgressDialog progressDialog;
    TextView captchaButton;
    private CountDownTimer countdown;

    public BindPhoneActivity() {
        this.params = new RequestParams();
        // Built during construction, so the countdown already exists when onCreate resumes it.
        this.countdown = new BindPhoneCountDown(this, 1000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bind_phone);
        this.phone = this.getIntent().getStringExtra("data");
        this.params.put("phone", this.phone);
        this.initTitleBar();
        this.hintView = (TextView) this.findViewById(R.id.textView);
        this.hintView.setText(this.getString(R.string.verification_code_sent_to, new Object[]{this.phone}));
        this.hintView.setVisibility(View.INVISIBLE);
        this.captchaButton = (TextView) this.findViewById(R.id.button);
        // The key ends with the phone number, so each number has its own cooldown. A number that
        // has never been sent a code reads 0, which makes delta huge and leads to the else branch.
        long lastTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("time_captcha_send" + this.phone, 0l);
        int delta = (int) ((System.currentTimeMillis() - lastTime) / 1000l);
        // Example: a code sent 45 s ago gives delta 45. The button stays disabled and the
        // countdown runs for the remaining (60 - 45) * 1000 = 15000 ms.
        if (delta < 60) {
            this.captchaButton.setEnabled(false);
            this.countdown.start((60 - delta) * 1000);
        } else {
            // Runs the button's own click handler, so a fresh code request goes out as soon as the
            // screen opens.
            this.captchaButton.performClick();
        }
        // The Holo light theme only exists from API 11. Older devices get the default constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            this.progressDialog = new ProgressDialog(this);
        }

    }

    @Override
    protected void onDestroy() {
        this.countdown.cancel();
        super.onDestroy();
    }

    private void initTitleBar() {
        TitleLayout titleLayout = (TitleLayout) this.findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.bind_phone);
        titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new BindPhoneFinishClickListener(this));
        titleLayout.addTextItem(false, R.string.ok).setOnClickListener(new BindPhoneClickListener(this));
    }

    void submitBind(View view) {
        String captcha = ((EditText) this.findViewById(R.id.editText1)).getText().toString();
        // An empty code stops here with a toast, and no dialog or request is made.
        if (TextUtils.isEmpty(captcha)) {
            this.showToast("请输入验证码");
        } else {
            this.progressDialog.setMessage("请稍候...");
            // Touching outside the dialog dismisses it, but the bind request already sent keeps
            // running.
            this.progressDialog.setCanceledOnTouchOutside(true);
            this.progressDialog.show();
            UserApi userApi = UserApi.getInstance();
            BindPhoneCallback submitRequest = new BindPhoneCallback(this, view.getContext(), "绑定手机");
            userApi.bindPhone(submitRequest, this.phone, captcha);
        }

    }

    void loadUserData(String uid) {
        UserApi userApi = UserApi.getInstance();
        BindPhoneLoginCallback submitDetailRequest = new BindPhoneLoginCallback(this, this, "获取用户数据");
        userApi.getLoginInfo(submitDetailRequest, uid);
    }

    final void exchangeUserId(String uid, ProgressDialog dialog) {
        WelfareApi2 welfareApi2 = WelfareApi2.getInstance();
        // The caller's dialog is passed on to the callback instead of this.progressDialog.
        BindPhoneUserIdCallback userIdRequest = new BindPhoneUserIdCallback(this, this, "交换用户Id", dialog);
        welfareApi2.exchangeUserId(uid, userIdRequest);
    }

    /**
     * Starts three independent requests (stats, extension and new-message count) one after
     * another. Nothing here waits for one to finish before sending the next.
     */
    public void loadUserInfo() {
        WelfareApi2 welfareApi2 = WelfareApi2.getInstance();
        BindPhoneInfoCallback infoRequest = new BindPhoneInfoCallback(this, this, "获取用户统计数据");
        welfareApi2.getUserStatsInfo(infoRequest);
        //加载用户扩展
        WelfareApi2 welfareApi = WelfareApi2.getInstance();
        BindPhoneExtensionCallback extensionRequest = new BindPhoneExtensionCallback(this, this, "获取用户扩展数据");
        welfareApi.getUserExtension(extensionRequest);
        WelfareApi2 welfareApi2_ = WelfareApi2.getInstance();
        BindPhoneCountCallback countHttpRequest = new BindPhoneCountCallback(this, this, "获取用户新消息数");
        welfareApi2_.getNewMessageCount(countHttpRequest);
    }

    void goToMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    public void getCaptcha(View view) {
        // The button is disabled and the 60 s countdown starts before the request goes out. The
        // timestamp is saved when the request is made, not when it succeeds.
        view.setEnabled(false);
        this.countdown.start(60000l);
        this.hintView.setVisibility(View.VISIBLE);
        this.requestCaptcha(view.getContext());
        PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit()
                .putLong("time_captcha_send" + this.phone, System.currentTimeMillis()).apply();
    }

    private void requestCaptcha(Context context) {
        StatsUtils.trackEvent(this, "100_reg_code");
        // The code request goes through ForumApi. The trailing 1 is passed to VerifyCodeCallback
        // unchanged.
        ForumApi.getCaptcha(context,
                this.phone, new VerifyCodeCallback(this, context, "获取验证码", 1));
    }
}
