/*
 * Shows the detail of one product order. onCreate reads the order id and the "backToHome" flag
 * from the intent, builds the title bar, and requests the order through
 * WelfareApi3.getProductOrder with an OrderCallback that holds this activity. bindOrder then fills
 * the status, creation time, goods name, delivery address and the first delivery record's courier
 * and tracking number. Each section is filled only when its part of the response is non-null.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import api.WelfareApi3;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.DeliveryAddress;
import cn.branonex.chelunwelfare.model.main.OrderResponse;
import cn.branonex.chelunwelfare.model.main.OrderShell;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 商品订单
 */
public class OrderActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 0 is the default when the extra is absent, and it is treated below as invalid data.
        final long orderId = getIntent().getLongExtra("data", 0);
        final boolean toHome = getIntent().getBooleanExtra("backToHome", false);
        
        // The layout must be set before setupTitle and bindOrder, because both look up views by
        // id.
        setContentView(R.layout.activity_main_order);

        setupTitle(toHome);

        // With id 0 no request is made, so the screen keeps whatever the layout shows by default.
        if (orderId == 0) {
            showToast("数据错误，请重试");
        } else {
            loadOrder(orderId);
        }
    }

    private void loadOrder(long orderId) {
        WelfareApi3.getProductOrder(this, orderId, new OrderCallback(this));
    }

    private void setupTitle(boolean toHome) {
        // 标题栏设置
        TitleLayout2 titleView = (TitleLayout2) findViewById(R.id.titleLayout);
        titleView.getTitleView().setText(getString(R.string.order_detail));

        // OrderCloseListener gets the toHome flag, so the back button can act differently when the
        // screen was opened with "backToHome".
        titleView.addImageButton(9, R.drawable.icon_title_back, new OrderCloseListener(this, toHome));
    }

    /**
     * order itself is dereferenced without a check and must be non-null; its order, address and
     * productOrders parts may each be null and are skipped.
     */
    void bindOrder(OrderResponse order) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        OrderShell shell = order.order;
        if (shell != null) {
            final TextView statusView = (TextView) findViewById(R.id.statusView);
            statusView.setText(shell.status);

            OrderShell.Order detail = shell.detail;
            if (detail != null) {
                final TextView timeView = (TextView) findViewById(R.id.timeView);
                // createTime is in seconds. The long literal keeps the multiplication in long
                // arithmetic, so 1500000000 s becomes 1500000000000 ms without int overflow, and
                // the result is shown as "yyyy-MM-dd HH:mm" in the device locale.
                timeView.setText(format.format(new Date(detail.createTime * 1000L)));

                final TextView nameView = (TextView) findViewById(R.id.goodsNameView);
                nameView.setText(detail.name);
            }
        }

        DeliveryAddress address = order.address;
        if (address != null) {
            TextView nameView = (TextView) findViewById(R.id.nameView);
            nameView.setText(address.name);

            TextView phoneView = (TextView) findViewById(R.id.phoneView);
            phoneView.setText(address.telephone);

            TextView addressView = (TextView) findViewById(R.id.addressView);
            addressView.setText(address.address);
        }

        List<OrderResponse.DeliveryOrderShell> orders = order.productOrders;

        // The delivery block (layout1) is shown only when at least one delivery record exists; a
        // null or empty list hides it with GONE, so it takes no space.
        if (orders != null && !orders.isEmpty()) {
            findViewById(R.id.layout1).setVisibility(View.VISIBLE);

            // Only the first delivery record is displayed, even when the list holds several.
            OrderResponse.DeliveryOrderShell deliveryShell = orders.get(0);
            OrderResponse.DeliveryOrder deliveryOrder = deliveryShell.detail;
            if (deliveryOrder != null) {
                final TextView companyView = (TextView) findViewById(R.id.companyView);
                companyView.setText(deliveryOrder.courier);

                final TextView deliveryView = (TextView) findViewById(R.id.deliveryView);
                deliveryView.setText(deliveryOrder.courierOrdNo);
            }

        } else {
            findViewById(R.id.layout1).setVisibility(View.GONE);

        }
    }

}
