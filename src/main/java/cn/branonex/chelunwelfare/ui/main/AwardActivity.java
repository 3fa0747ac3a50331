/*
 * Shows the details of a prize order. onCreate reads the order id, a comeFrom value and a
 * backToHome flag from the intent, then builds the title bar. It requests the order from the
 * welfare API only when the id is non-zero. showOrder fills the status, time, prize, exchange way,
 * account, price and activity name views from an AwardOrder.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.ActivitySummary;
import cn.branonex.chelunwelfare.model.main.AwardOrder;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 奖品详情
 *
 */
public class AwardActivity extends BaseActivity {

    private View activityLayout;

    /**
     * Read from the intent in onCreate, defaulting to 0 when the extra is absent.
     */
    int comeFrom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long id = getIntent().getLongExtra("data", 0);
        comeFrom = getIntent().getIntExtra("comeFrom", 0);
        boolean backToHome = getIntent().getBooleanExtra("backToHome", false);

        setContentView(R.layout.activity_award);
        initTitleBar(backToHome);

        activityLayout = findViewById(R.id.activityLayout);

        // A missing data extra defaults to 0, so 0 is treated as a bad id. The user gets a toast
        // and no request is made.
        if (id == 0) {
            showToast("数据错误，请重试");
        } else {
            loadAwardOrder(id);
        }
    }

    private void initTitleBar(boolean backToHome) {
        TitleLayout2 tl = (TitleLayout2) findViewById(R.id.titleLayout);
        tl.getTitleView().setText(getString(R.string.order_detail));
        // The backToHome flag goes to the back button's listener, so the same screen can be left
        // in two ways.
        tl.addImageButton(9, R.drawable.icon_title_back, new AwardBackClickListener(this, backToHome));
    }

    private void loadAwardOrder(long id) {
        WelfareApi2.getInstance().getAwardOrder(
                new AwardOrderHandler(this, this, "获取奖品订单详情"), id);
    }

    void showOrder(AwardOrder order) {
        // A null order leaves the layout as it is.
        if (order != null) {
            // Dates use the device's default locale at minute precision. createTime is multiplied
            // by 1000L as a seconds count: 90 becomes 90000 ms for Date, kept in long arithmetic.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

            ((TextView) findViewById(R.id.statusView)).setText(order.getOrderStatus());
            ((TextView) findViewById(R.id.timeView)).setText(format
                    .format(new Date(order.getCreateTime() * 1000L)));
            ((TextView) findViewById(R.id.awardView)).setText(order.getAwardName());
            ((TextView) findViewById(R.id.wayView)).setText(order.getExchangeTypeString());
            ((TextView) findViewById(R.id.accountView)).setText(order.getRechargeAccount());

            ((TextView) findViewById(R.id.moneyView)).setText(String.valueOf(order.getOriginPrice()));

            ActivitySummary activity = order.getActivity();
            if (activity != null) {
                ((TextView) findViewById(R.id.nameView)).setText(activity.getTitle());
            } else {
                // Without a linked activity summary, the whole activity row is hidden instead of
                // showing an empty name.
                activityLayout.setVisibility(View.GONE);
            }
        }
    }
}
