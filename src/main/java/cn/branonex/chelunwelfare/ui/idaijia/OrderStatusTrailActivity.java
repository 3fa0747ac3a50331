/*
 * Shows the status history of one order, read from the data extra, with a cancel button and a
 * call-driver action. onCreate sets up the list with TrailAdapter and requests the order detail
 * and status history. It also schedules StatusPollTask 10000 ms later, and onDestroy removes that
 * task. The order field starts null and is read by callDriver.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.WelfareApi;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.idaijia.Driver;
import cn.branonex.chelunwelfare.model.idaijia.Order;
import cn.branonex.chelunwelfare.model.idaijia.OrderStatus;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import java.util.ArrayList;

public class OrderStatusTrailActivity extends BaseActivity {

    SimpleListAdapter<OrderStatus> adapter;
    ListView listView;

    Handler handler = new Handler();

    TextView cancelView;

    String orderId;

    int comeFrom;

    Order order;

    Runnable pollRunnable = new StatusPollTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("data");
        int comeFrom = getIntent().getIntExtra("comeFrom", 0);
        setContentView(R.layout.activity_order_status_trail);
        initTitleBar(comeFrom);
        // The cancel button is hidden right after the title bar creates it.
        cancelView.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter = new TrailAdapter(this, this, R.layout.row_order_status, new ArrayList<OrderStatus>()));
        loadOrderStatus();
        loadOrderDetail();
        // The first repeat status poll waits 10000 ms after the two initial requests are sent.
        handler.postDelayed(pollRunnable, 10000);
    }

    private void initTitleBar(int comeFrom) {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.current_order);
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new NavigateClickListener(this, comeFrom));
        cancelView = titleLayout.addTextButton(11, R.string.cancel, new CancelOrderClickListener(this));
    }

    private void loadOrderStatus() {
        WelfareApi.getOrderDetail(this, orderId, new OrderStatusCallback(this));
    }

    private void loadOrderDetail() {
        WelfareApi.getOrderHistory(this, orderId, new OrderStatusListCallback(this));
    }

    final void cancelOrder() {
        // Cancelling starts by fetching the order's status code; OrderStatusJsonCallback receives
        // the reply.
        WelfareApi.getOrderStatusCode(this, orderId, new OrderStatusJsonCallback(this));
    }

    public void callDriver(View view) {
        // order may still be loading, and no driver may be assigned yet.
        Driver driver = order == null ? null : order.getCarer();
        if (driver == null) return;
        // ACTION_DIAL opens the dialer with the number filled in, so the user still confirms the
        // call and no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driver.getPhone())));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending poll task so it does not run after the screen is destroyed.
        handler.removeCallbacks(pollRunnable);
    }

    class OrderStatusViewHolder {
        ImageView icon;
        TextView primaryView, secondaryView;
        View row;
    }
}
