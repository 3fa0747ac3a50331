/*
 * Shows the detail of a rebate order. onCreate reads the order id, comeFrom and backToHome extras
 * and sets up the title bar, whose back button goes to RebateOrderExitListener. It then requests
 * the order detail with a RebateOrderResponseHandler bound to this activity. bindData fills the
 * screen from that result: the payout method, account and amount from the rebate, and a rejection
 * reason when the order status is 102. It also shows the order status and time, plus the award and
 * name text.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;

import api.InsuranceWelfareApi;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chexian.Order;
import cn.branonex.chelunwelfare.model.chexian.Rebate;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RebateOrderActivity extends BaseActivity {

    private TextView reasonView;

    int comeFrom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing id extra yields 0, which is still sent in the request.
        long id = getIntent().getLongExtra("data", 0);
        comeFrom = getIntent().getIntExtra("comeFrom", 0);
        boolean backToHome = getIntent().getBooleanExtra("backToHome", false);
        setContentView(R.layout.activity_cx_rebate_order);
        initTitleBar(backToHome);
        reasonView = (TextView) findViewById(R.id.reasonView);

        loadOrder(id);
    }

    private void initTitleBar(boolean backToHome) {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(getString(R.string.order_detail));
        titleLayout.addImageItem(true, R.drawable.icon_title_back)
                .setOnClickListener(new RebateOrderExitListener(this, backToHome));
    }

    private void loadOrder(long id) {
        InsuranceWelfareApi.getInsuranceReturnWelfareOrderDetail(this, id, new RebateOrderResponseHandler(this, this,
                "获取保险申请返现订单（50元优惠券）", 1));
    }

    final void bindData(String name, String award, Rebate detail, Order order) {
        if (detail != null) {
            TextView wayView = (TextView) findViewById(R.id.wayView);
            // Type 0 shows the phone account; any other type shows the oil card number.
            wayView.setText(detail.getType() == 0 ? "手机充值卡" : "油卡");
            TextView accountView = (TextView) findViewById(R.id.accountView);
            accountView.setText(detail.getType() == 0 ? detail.getPhone() : detail.getOilCard());
            TextView moneyView = (TextView) findViewById(R.id.moneyView);
            moneyView.setText(String.valueOf(detail.getReturnAmount()));
            if (order != null) {
                if (order.getStatus() == 102 && !TextUtils.isEmpty(detail.getReason())) {
                    String reason = "被拒原因：" + detail.getReason();
                    SpannableString spannableString = new SpannableString(reason);
                    // The span 0..5 covers the five characters of the fixed label, so only the
                    // label turns light gray and the reason keeps the view's color.
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_light)),0,5,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    float size = reasonView.getPaint().measureText(reason);
                    // Text wider than the view is left-aligned and shorter text is centered.
                    // Before layout the width is 0, so any non-empty reason goes left.
                    reasonView.setGravity(size > reasonView.getWidth() ? Gravity.LEFT : Gravity.CENTER);
                    reasonView.setText(spannableString);
                }
            }
        }
        if (order != null) {
            TextView orderView = (TextView) findViewById(R.id.statusView);
            orderView.setText(order.getStatusString());
            TextView timeView = (TextView) findViewById(R.id.timeView);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // Order time is in seconds; the 1000L factor keeps the product in long milliseconds.
            timeView.setText(df.format(new Date(order.getOrderTime() * 1000L)));
        }
        // Award and name are set even when both detail and order are null.
        TextView awardView = (TextView) findViewById(R.id.awardView);
        awardView.setText(award);
        TextView nameView = (TextView) findViewById(R.id.nameView);
        nameView.setText(name);
    }

}
