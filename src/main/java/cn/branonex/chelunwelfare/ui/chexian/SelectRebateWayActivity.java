/*
 * Lets the user choose how a rebate is paid and submits the application. onCreate shows the
 * returnMoney extra as the amount and prefills the number field with the phone extra. selectWayOne
 * and selectWayTwo set wayType to 0 or 1 and check the matching radio button. submit checks the
 * typed number, builds the request from the launching intent's extras plus the chosen type and
 * number, and sends it with a SelectRebateWayResponseHandler.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import api.InsuranceWelfareApi;

import app.common.TextUtil;

import http.RequestParams;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

public class SelectRebateWayActivity extends BaseActivity {

    private RadioButton wayOneButton;

    private RadioButton wayTwoButton;

    private EditText numberInput;

    /**
     * Holds 0 for the first way and 1 for the second. The toast in submit names a phone number for
     * 0 and an oil card number otherwise.
     */
    private int wayType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        double value = getIntent().getDoubleExtra("returnMoney", 0);
        String number = getIntent().getStringExtra("phone");
        setContentView(R.layout.activity_select_rebate_way);

        initTitleBar();

        TextView moneyView = (TextView) findViewById(R.id.moneyView);
        moneyView.setText("￥" + value);
        wayOneButton = (RadioButton) findViewById(R.id.radioButton1);
        wayTwoButton = (RadioButton) findViewById(R.id.radioButton2);
        numberInput = (EditText) findViewById(R.id.numberEditView);
        numberInput.setText(number);
    }

    private void initTitleBar() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.rebate_way);
        titleLayout.addImageItem(true, R.drawable.icon_title_back)
                .setOnClickListener(new SelectRebateWayCloseListener(this));
    }

    public void selectWayOne(View view) {
        wayType = 0;
        // Both buttons are set by hand, so exactly one stays checked.
        wayOneButton.setChecked(true);
        wayTwoButton.setChecked(false);
    }

    public void selectWayTwo(View view) {
        wayType = 1;
        wayOneButton.setChecked(false);
        wayTwoButton.setChecked(true);
    }

    public void submit(final View view) {
        String number = numberInput.getText().toString();
        // Accepts 1 to 20 characters; a 21-character entry is rejected the same way as an empty
        // one.
        if (TextUtils.isEmpty(number) || number.length() > 20) {
            showToast("请输入正确的" + (wayType == 0 ? "手机号码" : "油卡号码"));
            return;
        }
        RequestParams param = new RequestParams();
        long orderId = getIntent().getLongExtra("data", 0);
        // orderId is sent only when the data extra is positive; a missing extra gives 0 and leaves
        // it out.
        if (orderId > 0) {
            param.put("orderId", orderId);
        }
        param.put("serviceSupplierId", getIntent().getLongExtra("serviceSupplierId", 0));
        // phone comes from the intent, not from the typed field; the typed value goes out as
        // rechargeNo.
        param.put("phone", getIntent().getStringExtra("phone"));
        param.put("userName", getIntent().getStringExtra("userName"));
        param.put("plateNo", getIntent().getStringExtra("plateNo"));
        param.put("billNo", getIntent().getStringExtra("billNo"));
        param.put("engineNo", getIntent().getStringExtra("engineNo"));

        param.put("images", TextUtil.join(getIntent().getStringArrayListExtra("images")));

        param.put("type", wayType);
        param.put("rechargeNo", number);

        param.put("welfareId", getIntent().getLongExtra("couponId", 0));
        param.put("returnAmount", Double.valueOf(getIntent().getDoubleExtra("returnMoney", 0)));

        InsuranceWelfareApi.submitInsuranceReturnWelfare(view.getContext(), param, new SelectRebateWayResponseHandler(this, view));
    }
}
