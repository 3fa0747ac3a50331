/*
 * Builds and submits a booking for the single tire passed in the intent. One RequestParams object
 * holds the order as it is assembled: onCreate adds the product ids and phone, the store result
 * adds the install shop, coupon selection adds or removes the coupon keys, and orderConfirm adds
 * the name, count and payment before handing it to TireApi.submitOrder. The quantity (1 to 10) and
 * the selected coupon drive the displayed total, which refreshPrice and applySelectedCoupon
 * recompute. Coupons load asynchronously through WelfareApi2 and are offered in a bottom dialog by
 * selectCoupon.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.LocationTracker;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.idaijia.Coupon;
import cn.branonex.chelunwelfare.model.tire.StoreSet;
import cn.branonex.chelunwelfare.model.tire.TireSet;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import api.TireApi;
import api.WelfareApi2;
import api.WelfareApi3;

import app.common.CommonUtils;
import app.common.Logger;

import http.RequestParams;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 轮胎预订确认页
 */
public class OrderConfirmActivity extends BaseActivity {
    private EditText nameEdit;
    private TextView shopView;
    /**
     * Its tag, not its text, is sent as payMethod on submission.
     */
    TextView paymentView;
    TextView dateView;

    private int themeColor;
    /**
     * Quantity, starting at 1; increase and reduce keep it between 1 and 10.
     */
    int count = 1;
    private TextView amountView;
    TextView couponAmountView;
    private TextView couponText;
    private TextView totalPriceView;

    TireSet.MatchedTire matchedTire;
    /**
     * While null, selectCoupon shows an empty list instead.
     */
    List<Coupon> coupons;

    /**
     * null means no coupon; when set, applySelectedCoupon copies its code and welfare id into
     * params.
     */
    Coupon selectedCoupon;

    /**
     * Request body for submitOrder, shared by every step of the page; orderConfirm checks it for
     * installShopId and installDateTime before submitting.
     */
    RequestParams params = new RequestParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatsUtils.trackEvent(this, "103_cop_luntai_order");

        // 获取数据
        matchedTire = getIntent().getParcelableExtra("data");

        // Index 0 is used because the booking carries exactly one product; its count is added only
        // at submission.
        params.put("products[0].productId", matchedTire.getProductID());
        params.put("products[0].variantId", matchedTire.getVariantID());

        // 初始化视图
        themeColor = getResources().getColor(R.color.theme_red);

        this.setContentView(R.layout.activity_tire_order_confirm);
        this.initTitle();

        nameEdit = (EditText) this.findViewById(R.id.nameEditView);
        nameEdit.setText(UserSession.getPref(this, UserSession.extensionRealName));
        ((TextView) this.findViewById(R.id.phoneView)).setText(UserSession.getUser(this).getPhoneNumber());
        params.put("mobile", UserSession.getUser(this).getPhoneNumber());
        dateView = (TextView) this.findViewById(R.id.dateView);
        shopView = (TextView) this.findViewById(R.id.shopView);
        paymentView = (TextView) this.findViewById(R.id.paymentView);
        // 商品信息
        ImageLoader.getInstance().displayImage(this.matchedTire.getImage_filename(), (ImageView) this.findViewById(R.id.imageView), CommonUtils.getOperatorImageOptions());
        ((TextView) this.findViewById(R.id.titleView)).setText(matchedTire.getDisPlayName());
        ((TextView) this.findViewById(R.id.soldView)).setText(getString(R.string.sold_how_many, matchedTire.getCP_RateNumber()));
        ((TextView) this.findViewById(R.id.evaluateView)).setText(getString(R.string.evaluate_how_many, matchedTire.getCommentCount()));
        ((TextView) this.findViewById(R.id.expenseView1)).setText(getString(R.string.install_fee_how_many, 0));
        ((TextView) this.findViewById(R.id.expenseView2)).setText(getString(R.string.single_price_how_many, Float.parseFloat(this.matchedTire.getCy_list_price())));
        // 数量和优惠券
        this.amountView = (TextView) this.findViewById(R.id.amountView);
        this.amountView.setText(count + "");
        // 费用合计
        this.couponAmountView = (TextView) this.findViewById(R.id.couponAmountView);
        this.couponAmountView.setHint(getString(R.string.how_many_coupon, 0));
        this.couponText = (TextView) this.findViewById(R.id.expenseView3);
        this.couponText.setText(getString(R.string.coupon_how_many, 0));
        this.totalPriceView = (TextView) this.findViewById(R.id.expenseView4);
        // The list price is parsed from a string each time; for example, a price of "399.00" with
        // count 1 gives 399.0. A non-numeric price makes Float.parseFloat throw.
        float total = count * Float.parseFloat(this.matchedTire.getCy_list_price());
        SpannableString span = new SpannableString(getString(R.string.total_price_how_many, total));
        // Colouring starts at character index 2, so the first two characters of the formatted text
        // keep the default colour and the rest is drawn in the theme red.
        span.setSpan(new ForegroundColorSpan(themeColor), 2, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.totalPriceView.setText(span);

        // 获取位置
        LocationTracker tracker = WelfareApplication.getApp(this).locationTracker;
        // A fix is requested early so that StoresActivity, which reads the tracker's last
        // location, may find one.
        tracker.requestLocation();
        // 加载优惠券
        this.loadCoupons();
    }

    /**
     * 标题栏
     */
    private void initTitle() {
        TitleLayout2 title = (TitleLayout2) findViewById(R.id.titleLayout);
        TextView titleView = title.getTitleView();
        titleView.setText(R.string.title_order_confirm);

        title.addImageButton(9, R.drawable.icon_title_back, new OrderConfirmCloseListener(this));
    }

    /**
     * 获取优惠券
     */
    private void loadCoupons() {
        // Results arrive later through OrderConfirmCouponCallback, which receives this activity.
        WelfareApi2.getInstance().getCoupons(new OrderConfirmCouponCallback(this, this, "获取优惠券"), "sup_tuhu", "srv_tires",  null);
    }

    /**
     * 刷新费用
     */
    private void refreshPrice() {
        // Refreshes the quantity label and total after count changes, first dropping a coupon the
        // new subtotal no longer qualifies for.
        Logger.debug("WelfareLog", "商品数量>>> " + count);
        amountView.setText(count + "");
        // For example, with a minimum of 500 and a price of 300, count 2 gives 600 and keeps the
        // coupon; reducing to 1 gives 300 < 500, so the coupon is cleared and applySelectedCoupon
        // resets the params and labels.
        if (selectedCoupon != null && selectedCoupon.getMinOrderAmount() > (count * Float.parseFloat(this.matchedTire.getCy_list_price()))) {
            selectedCoupon = null;
            applySelectedCoupon();
        }

        SpannableString span;

        // Subtotal minus the coupon amount, for example 2 × 300 − 50 = 550; with no coupon nothing
        // is subtracted.
        double total = (count * Float.parseFloat(this.matchedTire.getCy_list_price())) - (selectedCoupon == null ? 0 : selectedCoupon.getMoney());
        span = new SpannableString(getString(R.string.total_price_how_many, total));
        span.setSpan(new ForegroundColorSpan(themeColor), 2, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.totalPriceView.setText(span);
    }

    /**
     * 应用选择的优惠券
     */
    final void applySelectedCoupon() {
        // Syncs params, the coupon labels and the total with selectedCoupon; refreshPrice calls it
        // to clear a coupon.
        Logger.debug("WelfareLog", "选择的优惠券>>> " + selectedCoupon);
        if (selectedCoupon == null) {
            // Both keys are removed so that a coupon chosen earlier is not submitted.
            this.params.remove("couponId");
            this.params.remove("welfareId");

            this.couponText.setText(getString(R.string.coupon_how_many, 0));
            this.couponAmountView.setText("");

            SpannableString span;

            float total = count * Float.parseFloat(this.matchedTire.getCy_list_price());

            span = new SpannableString(getString(R.string.total_price_how_many, total));
            span.setSpan(new ForegroundColorSpan(themeColor), 2, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.totalPriceView.setText(span);
        } else {
            this.params.put("couponId", selectedCoupon.getCouponCode());
            this.params.put("welfareId", selectedCoupon.getWelfareId());

            // The coupon's name appears in the selector row and its amount in the cost breakdown.
            this.couponText.setText(getString(R.string.coupon_how_many, selectedCoupon.getMoney()));
            this.couponAmountView.setText(selectedCoupon.getName());

            SpannableString span;
            double total = (count * Float.parseFloat(this.matchedTire.getCy_list_price())) - selectedCoupon.getMoney();

            span = new SpannableString(getString(R.string.total_price_how_many, total));
            span.setSpan(new ForegroundColorSpan(themeColor), 2, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.totalPriceView.setText(span);
        }
    }

    /**
     * 填充参数，提交订单
     */
    public void orderConfirm(final View view) {
        // Checks run in this order: name, then store, then date; the first failure shows a toast
        // and stops the submission.
        String name = this.nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        // When no real name is stored yet, the entered name is sent to the server (with no
        // callback) and saved locally; this happens even if the store or date check below then
        // fails.
        if (TextUtils.isEmpty(UserSession.getPref(this, UserSession.extensionRealName))) {
            RequestParams params = new RequestParams();
            params.put(UserSession.extensionRealName, name);
            WelfareApi3.submitUserExtension(view.getContext(), params, 2, null);
            UserSession.putPref(view.getContext(), UserSession.extensionRealName, name);
        }
        if (!this.params.contains("installShopId")) {
            showToast("请选择安装门店");
            return;
        }
        if (!this.params.contains("installDateTime")) {
            showToast("请选择安装时间");
            return;
        }
        // 提交
        StatsUtils.trackEvent(this, "103_cop_luntai_submit");
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The Tuhu user id is read from default preferences under a key built from the phone
        // number; an empty string is sent when it is absent.
        params.put("tuhuUserId", pref.getString("tuhu_user_" + UserSession.getUser(this).getPhoneNumber(), ""));
        params.put("tuhuUserName", name);
        // Count is added only here, so the request carries the final quantity.
        params.put("products[0].count", count);
        params.put("payMethod", paymentView.getTag());
        TireApi.submitOrder(this, this.params, new OrderConfirmSubmitCallback(this));
    }

    /**
     * 增加
     */
    public void increase(View view) {
        // Upper limit of 10; taps at the limit change nothing.
        if (count < 10) {
            count++;
            this.refreshPrice();
        }
    }

    /**
     * 减少
     */
    public void reduce(View view) {
        // Never goes below 1.
        if (count != 1) {
            count--;
            this.refreshPrice();
        }
    }

    /**
     * 选择优惠券
     */
    public void selectCoupon(View view) {
        // The dialog is placed at the bottom and widened to the full screen width as a sheet.
        final Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
        dialog.setContentView(R.layout.layout_select_quan);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER);
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        // Because of the header, the positions passed to the item click listener are one higher
        // than the adapter indices.
        listView.addHeaderView(this.getLayoutInflater().inflate(R.layout.view_header_quan, listView, false));
        // The adapter gets the coupons list itself, or a new empty list when none has loaded.
        final CouponAdapter adapter = new CouponAdapter(this, this, R.layout.row_quan, coupons == null ? new ArrayList<Coupon>() : coupons);
        listView.setOnItemClickListener(new CouponSelectListener(this, dialog, adapter));
        listView.setAdapter(adapter);

        dialog.show();
    }

    /**
     * 选择安装门店
     */
    public void toStores(View view) {
        Intent intent = new Intent(this, StoresActivity.class);
        // Request code 1 is the one onActivityResult checks for the chosen store.
        this.startActivityForResult(intent, 1);
    }

    /**
     * 选择日期
     */
    public void selectDate(View view) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on tomorrow's date; the same Calendar instance is passed to the
        // listener.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog dlg = new DatePickerDialog(this, new OrderDateSetListener(this, calendar), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dlg.show();
    }

    /**
     * 选择支付方式
     */
    public void selectPayment(View view) {
        final Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
        dialog.setContentView(R.layout.dialog_payment_style);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER);
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        // The first option goes to CashPayClickListener, the second to CardPayClickListener and
        // the third only to DismissClickListener.
        dialog.findViewById(R.id.textView1).setOnClickListener(new CashPayClickListener(this, dialog));
        dialog.findViewById(R.id.textView2).setOnClickListener(new CardPayClickListener(this, dialog));
        dialog.findViewById(R.id.textView3).setOnClickListener(new DismissClickListener(this, dialog));

        dialog.show();
    }

    /**
     * 处理选择门店的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored. The store's PKID becomes
        // installShopId, which satisfies the store check in orderConfirm.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            StoreSet.Store store = data.getParcelableExtra("data");
            this.shopView.setText(store.getCarParName());
            this.params.put("installShopId", store.getPKID());
            this.params.put("installShopName", store.getCarParName());
        }
    }

    class ViewHolder {
        TextView label;
        TextView value;
    }
}
