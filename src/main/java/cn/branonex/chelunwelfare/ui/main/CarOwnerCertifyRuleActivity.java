/*
 * Shows the certification rules in a WebView along with a button that starts certification. The
 * button is hidden when the user's auth value is above 0. The current apply status is requested
 * from UserApi through a handler bound to this page. certify uses certifyStatus to choose between
 * opening the certification form and showing an under-review notice. When the form returns
 * RESULT_OK, this page closes as well.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import api.UserApi;
import app.common.CommonUtils;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

/**
 * 车主认证介绍
 */
public class CarOwnerCertifyRuleActivity extends BaseActivity {

    Button certifyButton;
    /**
     * Starts at 0. certify treats 0 as not yet applied and 1 as under review, and does nothing for
     * any other value.
     */
    int certifyStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatsUtils.trackEvent(this, "102_my_vip_about");

        boolean backToHome = getIntent().getBooleanExtra("backToHome", false);
        setContentView(R.layout.activity_car_owner_certify_rule);
        initTitleBar(backToHome);

        final WebView wv = (WebView) findViewById(R.id.webView);
        wv.loadUrl("http://static.example/certify/rule.html");

        certifyButton = (Button) findViewById(R.id.button);

        // An auth value above 0 hides the apply button, while 0 or below keeps it shown.
        if (UserSession.getUser(this).getAuth() > 0) {
            certifyButton.setVisibility(View.GONE);
        }

        loadCertifyInfo();
    }

    /**
     * 获取申请状态
     */
    private void loadCertifyInfo() {
        UserApi.getInstance().getApplyStatus(
                new CertifyRuleStatusHandler(this, this, "获取认证信息", true));
    }

    private void initTitleBar(boolean backToHome) {
        final TitleLayout2 tl = (TitleLayout2) findViewById(R.id.titleLayout);
        tl.getTitleView().setText(R.string.title_car_owner_certify_rule);
        // backToHome is passed to the close listener, so the back button can behave differently
        // depending on how the page was opened.
        tl.addImageButton(9, R.drawable.icon_title_back, new RuleCloseClickListener(this, backToHome));
    }

    public void certify(View v) {
        StatsUtils.trackEvent(this, "102_my_vip_apply");

        if (certifyStatus == 0) {
            // Request code 0 matches the check in onActivityResult.
            startActivityForResult(new Intent(v.getContext(), CarOwnerCertifyActivity.class),
                    0);
        } else if (certifyStatus == 1) {
            CommonUtils.createAlertDialogBuilder2(CarOwnerCertifyRuleActivity.this)
                    .setMessage("亲，别急，正在审核中")
                    .setPositiveButton(R.string.ok, new RuleDialogDismissListener(this))
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the certification form closes this page too, so the user does
        // not return to the rules.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
