/*
 * Asks for a phone number, either to register a new account (action 0) or for the password-reset
 * flow (any other action). Registration shows a highlighted heading and a clickable agreement
 * line. The other mode hides both and shows a second tip. nextStep checks the number locally,
 * records a stats event for the mode and asks UserApi.testPhone about the number, with a callback
 * that carries the number.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.UserApi;
import app.common.TextFormatUtils;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

/**
 * 输入手机号页面
 *
 */
public class PhoneNumberActivity extends BaseActivity {

    /** 请求类型 */
    int action;

    private EditText phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default 0 means registration. ResetPasswordActivity.checkLogin opens this screen
        // with action 1.
        action = getIntent().getIntExtra("action", 0);
        String data = getIntent().getStringExtra("phone");

        setContentView(R.layout.activity_sign_phone);

        initTitleBar();

        phoneInput = (EditText)findViewById(R.id.editView);
        // A "phone" extra fills in the field, and a missing or empty one leaves it blank.
        if (!TextUtils.isEmpty(data)) {
            phoneInput.setText(data);
        }

        if (action == 0) {
            TextView headView = (TextView)findViewById(R.id.textView);
            headView.setVisibility(View.VISIBLE);
            String head = getString(R.string.register_spree_head_tip);
            // Two orange ranges are applied: chars 9 to 14, then the last 10 chars. For a heading
            // 30 chars long, the second range covers 20 to 30. The heading text must be long
            // enough for both ranges.
            Spannable temp =  TextFormatUtils.colorSpan(getResources(), head, R.color.theme_orange, 9, 14);
            headView.setText(TextFormatUtils.colorSpan(getResources(), temp, R.color.theme_orange, head.length() - 10, head.length()));

            TextView tipView = (TextView)findViewById(R.id.tipView);
            tipView.setVisibility(View.GONE);

            SpannableString span = new SpannableString(getString(R.string.agree_provision));
            // Everything from index 9 of the agreement text to its end carries the agreement span.
            span.setSpan(new UserAgreementSpan(this), 9, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView agreementView = (TextView)findViewById(R.id.agreementView);
            agreementView.setText(span);
            // A movement method lets taps on the text reach the span set above.
            agreementView.setMovementMethod(new LinkMovementMethod());
        }

        else {
            findViewById(R.id.textView).setVisibility(View.GONE);
            findViewById(R.id.agreementView).setVisibility(View.GONE);

            TextView tipView = (TextView)findViewById(R.id.tipView);
            tipView.setText(R.string.phone_number_tip2);
        }


    }

    private void initTitleBar() {
        TitleLayout titleLayout = (TitleLayout)findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.phone_number);
        titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new PhoneCloseClickListener(this));
        titleLayout.addTextItem(false, R.string.next_step).setOnClickListener(new NextStepClickListener(this));
    }

    final void nextStep(View view) {
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }

        // Empty and badly formed numbers get separate toasts and never reach the network.
        if (!TextFormatUtils.isPhoneNumber(phone)) {
            showToast("手机号码格式错误");
            return;
        }

        // The event name follows the mode: registration input for action 0, reset input otherwise.
        StatsUtils.trackEvent(this, action == 0 ? "100_reg_input" : "100_reset_input");
        UserApi userApi = UserApi.getInstance();
        PhoneCheckCallback callback = new PhoneCheckCallback(this, view.getContext(), "判断手机号状态", true, phone);
        userApi.testPhone(callback, phone);
    }

}
