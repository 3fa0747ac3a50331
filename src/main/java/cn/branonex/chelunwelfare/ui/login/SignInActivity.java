/*
 * Phone-and-password sign-in screen. onCreate can prefill the phone number from the "data" extra.
 * signIn checks both fields, shows a progress dialog and sends the login request, handing the
 * phone number to its callback. exchangeUserId and loadUserData pass this activity, the access
 * token and that dialog on to further request callbacks. checkPhoneNumber chooses the next screen:
 * the phone-number screen, or the main screen.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.common.CommonUtils;
import api.UserApi;
import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

public class SignInActivity extends BaseActivity
{
    /**
     * Both fields are bound in onCreate, and signIn and resetPassword read their current text.
     */
    private EditText phoneEditText;
    private EditText passwordEditText;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        String phone = getIntent().getStringExtra("data");
        setContentView(R.layout.activity_sign_in);
        setupTitleBar();
        this.phoneEditText = ((EditText)findViewById(R.id.editText1));
        this.passwordEditText = ((EditText)findViewById(R.id.editText2));
        // When a phone number is passed in, only the password is left to type, so focus moves to
        // it. The early return stops the later requestFocus from moving focus back to the phone
        // field.
        if (!TextUtils.isEmpty(phone))
        {
            this.phoneEditText.setText(phone);
            this.passwordEditText.requestFocus();
            return;
        }
        this.phoneEditText.requestFocus();
    }

    private void setupTitleBar()
    {
        TitleLayout titleLayout = (TitleLayout)findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.sign_in);
        titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Set by signIn and dismissed in onDestroy; it stays null until the first sign-in attempt.
     */
    ProgressDialog progressDialog;

    /**
     * Raised in loadUserData and never reset in this class, so it keeps growing across repeated
     * calls.
     */
    int requestCount = 0;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would outlive its window, so it is
        // dismissed here. The null check covers a destroy that comes before any sign-in.
        if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
        {
            this.progressDialog.dismiss();
        }
    }

    public void signIn(View view)
    {
        String phone = this.phoneEditText.getText().toString();
        String password = this.passwordEditText.getText().toString();
        // The phone is checked before the password, so with both blank only the phone prompt
        // appears and no request is sent.
        if (TextUtils.isEmpty(phone))
        {
            showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(password))
        {
            showToast("请输入密码");
            return;
        }
        StatsUtils.trackEvent(this, "100_login_submit");
        // A new dialog is created for each attempt and replaces any earlier one held in the field.
        this.progressDialog = CommonUtils.createProgressDialog(view.getContext());
        this.progressDialog.show();
        UserApi.getInstance().signIn(new SignInTokenCallback(this, view.getContext(), "登录", phone), phone, password);
    }

    final void exchangeUserId(String phone, String acToken, ProgressDialog dialog)
    {
        WelfareApi2.getInstance().exchangeUserId(phone, new SignInUserIdCallback(this, this, "交换内部用户ID", acToken, dialog));
    }

    public void resetPassword(View view)
    {
        StatsUtils.trackEvent(this, "100_login_resetpassword");
        Intent intent = new Intent(view.getContext(), PhoneNumberActivity.class);
        // PhoneNumberActivity receives action 2 on this path. The landing screen's sign-up sends
        // 0, and a missing phone number sends 1.
        intent.putExtra("action", 2);
        String phone = this.phoneEditText.getText().toString();
        if (!TextUtils.isEmpty(phone))
        {
            intent.putExtra("phone", phone);
        }
        startActivity(intent);
    }

    /**
     * Only the login-info and stats requests raise requestCount, so each call adds 2. The
     * extension and message-count requests are not counted and do not receive the dialog.
     */
    final void loadUserData(String acToken, ProgressDialog dialog)
    {
        this.requestCount = (1 + this.requestCount);
        UserApi.getInstance().getLoginInfo(new ConfigLoadCallback(this, this, "获取用户数据", dialog), acToken);
        this.requestCount = (1 + this.requestCount);
        WelfareApi2.getInstance().getUserStatsInfo(new UserDataCallback(this, this, "获取用户统计数据", dialog));
        WelfareApi2.getInstance().getUserExtension(new SignInVehicleInfoCallback(this, this, "获取用户扩展数据"));
        WelfareApi2.getInstance().getNewMessageCount(new SignInMessageCountCallback(this, this, "获取用户新消息数量"));
    }

    final void checkPhoneNumber()
    {
        // A user with no stored phone number goes to PhoneNumberActivity with action 1. This
        // screen is finished so that Back does not return to it.
        if (TextUtils.isEmpty(UserSession.getUser(this).getPhoneNumber()))
        {
            Intent intent = new Intent(this, PhoneNumberActivity.class);
            intent.putExtra("action", 1);
            startActivity(intent);
            finish();
            return;
        }
        startMainActivity(this);
    }

    /**
     * Clearing the task removes this activity and every screen beneath the new MainActivity.
     */
    private void startMainActivity(Context context)
    {
        Intent intent = new Intent(context, MainActivity.class);
        // Intent.FLAG_ACTIVITY_CLEAR_TASK, with the new task that it needs
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
