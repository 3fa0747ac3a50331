/*
 * Lets the user choose how to receive a recharge for a welfare: a phone top-up (way 1) or a fuel
 * card (way 2). The amount comes from the "money" extra and is only displayed. The number field is
 * prefilled with the logged-in user's phone number. submit sends the welfare id, the chosen way
 * and the entered number to applyForRecharge with a RechargeResultCallback.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

/**
 * 充话费、加油卡
 */
public class RechargeActivity extends BaseActivity {
    
    private RadioButton wayOneButton;
    private RadioButton wayTwoButton;
    private EditText numberView;

    /**
     * 1 means phone number and 2 means fuel card number, matching the wording in submit; the
     * default 1 agrees with the prefilled phone number.
     */
    private int payWay = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Defaults to 0 when absent; string concatenation of a double shows it as "￥0.0".
        double money = getIntent().getDoubleExtra("money", 0d);
        
        setContentView(R.layout.activity_select_rebate_way);
        
        initTitle();

        TextView priceView = (TextView) findViewById(R.id.textView);
        priceView.setText(R.string.recharge_money);

        TextView moneyView = (TextView) findViewById(R.id.moneyView);
        moneyView.setText("￥" + money);

        wayOneButton = (RadioButton) findViewById(R.id.radioButton1);
        wayTwoButton = (RadioButton) findViewById(R.id.radioButton2);

        numberView = (EditText) findViewById(R.id.numberEditView);

        // Prefilled with the phone number whichever way is later selected; switching ways does not
        // clear it.
        numberView.setText(UserSession.getUser(this).getPhoneNumber());
    }

    private void initTitle() {
        // setup title bar
        TitleLayout titleView = (TitleLayout) findViewById(R.id.titleLayout);
        titleView.getTitleView().setText(R.string.recharge_way);

        View closeButton = titleView.addImageItem(true,
                R.drawable.icon_title_back);
        closeButton.setOnClickListener(new RechargeCloseListener(this));
    }


    /**
     * Both radio buttons are set explicitly, so exactly one stays checked and payWay matches it.
     */
    public void selectWayOne(View view) {
        payWay = 1;
        wayOneButton.setChecked(true);
        wayTwoButton.setChecked(false);
    }

    public void selectWayTwo(View view) {
        payWay = 2;
        wayOneButton.setChecked(false);
        wayTwoButton.setChecked(true);
    }

    public void submit(View view) {
        String number = numberView.getText().toString();
        
        // Only emptiness is checked; a non-empty value of any format is sent as is.
        if (TextUtils.isEmpty(number)) {
            showToast("请输入正确的" + (payWay == 1 ? "手机号码" : "油卡号码"));
            
        } else {
            // The welfare id is read at submit time and defaults to 0 when the extra is missing.
            long welId = getIntent().getLongExtra("data", 0);
            RechargeResultCallback callback = new RechargeResultCallback(this, view.getContext(), "充值");
            WelfareApi2.getInstance().applyForRecharge(callback, welId, payWay, number);

        }
    }

}
