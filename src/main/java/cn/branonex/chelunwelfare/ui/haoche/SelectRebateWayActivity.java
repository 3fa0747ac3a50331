/*
 * Lets the user choose how a rebate is paid out and enter the target number, then submits the
 * rebate request. The amount shown and most request fields come from the launching intent's
 * extras, which are read again at submit time. The two selectWay handlers keep rebateWay and the
 * two radio buttons in step. submit only checks that the number is non-empty, then passes
 * rebateWay and the number to submitSellCarReturnWelfare.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.User;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

import java.util.ArrayList;

public class SelectRebateWayActivity extends BaseActivity {
    private RadioButton wayOneButton, wayTwoButton;

    private EditText accountEdit;
    /**
     * 领取返利的方式 0 手机充值，1 加油卡
     */
    private int rebateWay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra shows as 0; an amount of 50 renders as ￥50.
        int rebateAmount = getIntent().getIntExtra("returnMoney", 0);
        setContentView(R.layout.activity_select_rebate_way);
        initTitleBar();
        TextView moneyView = ((TextView) findViewById(R.id.moneyView));
        moneyView.setText("￥" + rebateAmount);
        wayOneButton = (RadioButton) findViewById(R.id.radioButton1);
        wayTwoButton = (RadioButton) findViewById(R.id.radioButton2);
        accountEdit = (EditText) findViewById(R.id.numberEditView);
        User user = UserSession.getUser(this);
        // Prefills with the account phone, which fits the default phone top-up way.
        accountEdit.setText(user.getPhoneNumber());
    }
    
    private void initTitleBar() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        TextView titleView = titleLayout.getTitleView();
        titleView.setText(R.string.rebate_way);
        View backView = titleLayout.addImageItem(true, R.drawable.icon_title_back);
        backView.setOnClickListener(new SelectRebateWayFinishListener(this));
    }

    /**
     * Each handler sets both buttons explicitly, so exactly one stays checked.
     */
    public void selectWayOne(View v) {
        rebateWay = 0;
        wayOneButton.setChecked(true);
        wayTwoButton.setChecked(false);
    }

    public void selectWayTwo(View v) {
        rebateWay = 1;
        wayOneButton.setChecked(false);
        wayTwoButton.setChecked(true);
    }

    public void submit(View v) {
        String mobile = accountEdit.getText().toString();
        // The toast names the field for the current way; there is no format check beyond
        // non-empty.
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入正确的" + (rebateWay == 0 ? "手机号码" : "油卡号码"));
            return;
        }

        // Extras default to 0 or null when missing and are sent as they are; the images extra
        // supplies the URL list.
        String bookingId = getIntent().getStringExtra("data");
        int orderMoney = getIntent().getIntExtra("orderMoney", 0);
        int returnMoney = getIntent().getIntExtra("returnMoney", 0);
        long orderId = getIntent().getLongExtra("orderId", 0);
        String supplier = getIntent().getStringExtra("supplierCode");
        String service = getIntent().getStringExtra("serviceCode");
        long couponId = getIntent().getLongExtra("couponId", 0);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("images");
        
        WelfareApi2.getInstance().submitSellCarReturnWelfare(this, new RebateWayResponseHandler(this,
                this, "申请返利"), bookingId, orderId, supplier, service, urls, rebateWay, mobile, orderMoney,
                returnMoney, couponId);
    }
}
