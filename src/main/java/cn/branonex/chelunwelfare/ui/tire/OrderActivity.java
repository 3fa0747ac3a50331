/*
 * Shows the details of one tire order. onCreate reads the order id, the entry source and a
 * back-to-home flag from the launching intent, builds the title bar and asks TireApi for the order
 * detail with an OrderDataCallback. When the data arrives, onOrderLoaded passes it to showOrder,
 * which fills the buyer, store, booking, goods rows and money fields. comeFrom is kept in a field
 * so that onBackPressed can choose between just finishing and returning to MainActivity.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.tire.Order;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import api.TireApi;

import app.common.CommonUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 轮胎订单详情页
 */
public class OrderActivity extends BaseActivity {
    /**
     * Is 0 when the intent has no "comeFrom" extra; any other value makes the hardware back key
     * open MainActivity with CLEAR_TOP.
     */
    private int comeFrom;

    // 供回调类调用，填充订单数据
    static void onOrderLoaded(OrderActivity activity, Order order) {
        activity.showOrder(order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderId = getIntent().getStringExtra("data");
        comeFrom = getIntent().getIntExtra("comeFrom", 0);
        // Both flags default when absent (false and 0) and go, unchanged, to the title bar's back
        // button listener.
        boolean backToHome = getIntent().getBooleanExtra("backToHome", false);
        // 初始化页面
        this.setContentView(R.layout.activity_tire_order);
        // Must follow setContentView, because initTitle looks up titleLayout in the inflated
        // layout.
        this.initTitle(backToHome, comeFrom);
        ((TextView) this.findViewById(R.id.orderView)).setText(orderId);
        // Only the order id is shown at once; the other fields keep their layout defaults until
        // the request's callback calls showOrder.
        this.loadOrderDetail(orderId);
    }

    /**
     * 标题栏
     */
    private void initTitle(boolean backToHome, int comeFrom) {
        TitleLayout2 title = (TitleLayout2) findViewById(R.id.titleLayout);
        TextView titleView = title.getTitleView();
        titleView.setText(R.string.order_detail);

        // The title back button's behaviour is delegated to OrderCloseListener, which receives the
        // same backToHome and comeFrom values read from the intent.
        title.addImageButton(9, R.drawable.icon_title_back, new OrderCloseListener(this, backToHome, comeFrom));
    }

    @Override
    public void onBackPressed() {
        // The inherited back handling runs first; after that, comeFrom 0 finishes this page, and
        // any other value starts MainActivity with CLEAR_TOP, so activities above an existing
        // MainActivity in the task are removed.
        super.onBackPressed();
        if (comeFrom == 0) {
            this.finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail(String orderId) {
        OrderDataCallback callback = new OrderDataCallback(this);
        TireApi.getOrderDetail(this, orderId, callback);
    }

    /**
     * 填充数据
     */
    void showOrder(Order order) {
        // The detail object supplies both the booking fields here and the creation time shown at
        // the bottom.
        Order.UserRelation user = order.getDetail();
        // 订单基本信息
        ((TextView) this.findViewById(R.id.nameView)).setText(user.getUserName());
        ((TextView) this.findViewById(R.id.phoneView)).setText(user.getUserPhone());
        ((TextView) this.findViewById(R.id.storeView)).setText(user.getInstallShop());
        ((TextView) this.findViewById(R.id.dateView)).setText(user.getBookDatetime());
        ((TextView) this.findViewById(R.id.statusView)).setText(order.getOrderStatusName());
        // 预订的商品
        List<Order.GoodsRelation> goodsList = order.getOrderList();
        // A null or empty goods list leaves goodsLayout as it is.
        if (goodsList != null && !goodsList.isEmpty()) {
            LinearLayout layout = (LinearLayout) this.findViewById(R.id.goodsLayout);
            for (Order.GoodsRelation goods : goodsList) {
                // Inflating with goodsLayout as parent but without attaching gives the row that
                // parent's layout params; addView below attaches it.
                View view = this.getLayoutInflater().inflate(R.layout.row_tuhu_tire_order_goods, layout, false);

                ImageLoader.getInstance().displayImage(goods.getProductImg(), (ImageView) view.findViewById(R.id.imageView), CommonUtils.getGoodsImageOptions());
                ((TextView) view.findViewById(R.id.nameView)).setText(goods.getProductName());
                ((TextView) view.findViewById(R.id.amountView)).setText(goods.getSumNumber());

                layout.addView(view);
            }
        }
        // 费用及支付方式
        ((TextView) this.findViewById(R.id.moneyView)).setText(order.getOrder_money());
        ((TextView) this.findViewById(R.id.couponView)).setText(order.getOrder_youhuiquan());
        ((TextView) this.findViewById(R.id.priceView)).setText(order.getOrder_total());
        ((TextView) this.findViewById(R.id.timeView)).setText(user.getCreaterTime());
        ((TextView) this.findViewById(R.id.styleView)).setText("途虎物流");
    }
}
