/*
 * Shows one insurance order and its return-cash progress, and starts a rebate claim with a chosen
 * coupon. onCreate reads the order id and shows the user's name and phone. When the intent carries
 * a service supplier code with at least two dot-separated parts, it also requests coupons. The
 * order itself is fetched through an OrderDetailTask built with this activity on every onResume
 * and onNewIntent. bindOrder maps an Order, its optional Rebate and a coupon amount text onto the
 * views. selectCoupon and toUpload read the coupons, selectedCoupon and order fields, which this
 * class never assigns.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.InsuranceWelfareApi;
import api.WelfareApi2;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.User;
import cn.branonex.chelunwelfare.model.chexian.Order;
import cn.branonex.chelunwelfare.model.chexian.Rebate;
import cn.branonex.chelunwelfare.model.idaijia.Coupon;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderActivity extends BaseActivity {

    /**
     * Zero when the intent has no "data" extra. It is still sent to the detail request in that
     * case.
     */
    private long orderId;

    private View statusLayout;

    /**
     * These views are only ever switched to the checked look; no method here resets them, so
     * highlighting from an earlier bind stays.
     */
    private ImageView stepOneIcon, stepTwoIcon, stepThreeIcon, stepFourIcon;

    private TextView stepOneLabel, stepTwoLabel, stepThreeLabel, stepFourLabel;

    private View stepLine1, stepLine2, stepLine3;

    /**
     * May stay null. selectCoupon then shows a fresh empty list.
     */
    List<Coupon> coupons;

    private TextView brandView, timeView, reasonView;

    TextView couponAmountView;

    /**
     * toUpload refuses to continue while this is null.
     */
    Coupon selectedCoupon;

    /**
     * toUpload needs this to be non-null. bindOrder's parameter of the same name does not set it.
     */
    Order order;

    private Button submitButton;

    /**
     * Read from the intent's "comeFrom" extra; it stays 0 when the extra is absent.
     */
    int comeFrom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getLongExtra("data", 0L);
        comeFrom = getIntent().getIntExtra("comeFrom", 0);
        String serviceSupplierCode = getIntent().getStringExtra("serviceSupplierCode");
        // Passed to BackClickListener together with this activity.
        boolean backToHome = getIntent().getBooleanExtra("backToHome", false);

        setContentView(R.layout.activity_cx_order);

        setupTitle(backToHome);

        TextView nameView = (TextView) findViewById(R.id.nameView);
        TextView phoneView = (TextView) findViewById(R.id.phoneView);
        brandView = (TextView) findViewById(R.id.brandView);
        timeView = (TextView) findViewById(R.id.timeView);
        couponAmountView = (TextView) findViewById(R.id.couponAmountView);

        User user = UserSession.getUser(this);
        String extraName = UserSession.getPref(this, UserSession.extensionRealName);
        // A stored extension real name takes precedence over the account nickname.
        nameView.setText(TextUtils.isEmpty(extraName) ? user.getNickname() : extraName);
        phoneView.setText(user.getPhoneNumber());

        submitButton = (Button) findViewById(R.id.button);
        // Shows zero coupons as a hint until bindOrder sets the amount text.
        couponAmountView.setHint(getString(R.string.how_many_coupon, 0));

        reasonView = (TextView) findViewById(R.id.reasonView); // 拒绝原因的TextView
        // Must run before any bindOrder call, which uses statusLayout and the step views.
        findStepViews();

        // For example, "sup_yibaoxian.srv_insurance" splits into "sup_yibaoxian" and
        // "srv_insurance". A code with no dot yields one part and no coupon request. Parts after
        // the second are ignored.
        if (!TextUtils.isEmpty(serviceSupplierCode)) {
            String[] array = serviceSupplierCode.split("\\.");
            if (array.length > 1) {
                fetchCoupons(array[0], array[1]);
            }
        }
    }

    private void setupTitle(boolean backToHome) {
        TitleLayout layout = (TitleLayout) findViewById(R.id.titleLayout);
        layout.getTitleView().setText(R.string.order_detail);
        layout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new BackClickListener(this, backToHome));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the foreground, so the status shown follows the server's
        // latest data.
        fetchOrderDetail(orderId, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without an order id, such as one bringing this screen back, keeps the current order.
        orderId = intent.getLongExtra("data", orderId);
        fetchOrderDetail(orderId, true);
    }

    private void fetchOrderDetail(long orderId, boolean animated) {
        String message = "获取保险订单详情";
        int type = 1;
        // animated is passed to the task unchanged; both callers here pass true.
        InsuranceWelfareApi.getInsuranceOrderDetail(this, orderId, new OrderDetailTask(this, this, message, type, animated));
    }

    private void fetchCoupons(String serviceCode, String subServiceCode) {
        WelfareApi2.getInstance().getCoupons(new CouponListTask(this, this, "获取优惠券"), serviceCode, subServiceCode, null);
    }

    final void bindOrder(Order order, String brand, Rebate rebate, String couponAmount) {
        // Status 100 and 102 allow submitting. 102 also shows the refusal reason and hides the
        // progress bar. 101, 103 and 104 select progress steps.
        int status = order.getStatus();

        // Because selectCoupon checks this button, the coupon picker opens only for status 100 or
        // 102 from the last bind.
        submitButton.setEnabled(status == 100 || status == 102);
        brandView.setText(brand);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The order time is in seconds and is scaled to milliseconds. For example, 1000 becomes
        // 1,000,000 ms, formatted in the device's default locale and time zone.
        timeView.setText(sdf.format(new Date(order.getOrderTime() * 1000L)));
        ((TextView) findViewById(R.id.statusView)).setText(order.getStatusString());
        couponAmountView.setText(couponAmount);

        // 设置拒绝原因
        if (status == 102) {
            // For status 102 with no rebate or an empty reason, the reason view keeps its previous
            // text and visibility.
            if (rebate != null && !TextUtils.isEmpty(rebate.getReason())) {
                String reason = "被拒原因：" + rebate.getReason();
                SpannableString reasonStr = new SpannableString(reason);

                int color = getResources().getColor(R.color.gray_light);
                // The span covers characters 0 to 5, which is exactly the five-character prefix,
                // so only the label is grayed.
                reasonStr.setSpan(new ForegroundColorSpan(color), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                float textWidth = reasonView.getPaint().measureText(reason);
                // Text wider than the view would wrap, so it is left-aligned. Before layout,
                // getWidth is 0, so any reason counts as wider.
                if (textWidth > reasonView.getWidth()) {
                    reasonView.setGravity(Gravity.LEFT);
                } else {
                    reasonView.setGravity(Gravity.CENTER);
                }
                reasonView.setText(reasonStr);
                reasonView.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the reason line's space in the layout.
            reasonView.setVisibility(View.INVISIBLE);
        }

        // 显示状态
        if (rebate == null || status == 102) {
            // The progress bar appears only when a rebate exists and the status is not 102.
            statusLayout.setVisibility(View.GONE);
        } else {
            statusLayout.setVisibility(View.VISIBLE);
            // Supplier processing lights step two before the status switch runs. For example,
            // status 101 with processing shows steps one and two.
            if (order.getSupplierProcessing()) {
                showStepTwo();
            }
            updateStatus(status);
        }
    }


    /**
     * Statuses other than 101, 103 and 104 change no step here.
     */
    private void updateStatus(int status) {
        switch (status) {
            case 101:
                showStepOne();
                break;
            case 103:
                showStepThree();
                break;
            case 104:
                showStepFour();
                break;
        }
    }

    private void showStepOne() {
        stepOneIcon.setImageResource(R.drawable.process_01_checked);
        stepLine1.setBackgroundResource(R.color.color_16A72A);
        stepOneLabel.setTextColor(getResources().getColor(R.color.color_16A72A));
    }

    private void showStepTwo() {
        // Each step also lights every earlier step, so calling a later step alone is enough to
        // show the whole prefix.
        showStepOne();
        stepTwoIcon.setImageResource(R.drawable.process_02_checked);
        stepLine2.setBackgroundResource(R.color.color_16A72A);
        stepTwoLabel.setTextColor(getResources().getColor(R.color.color_16A72A));
    }

    private void showStepThree() {
        showStepOne();
        showStepTwo();
        stepThreeIcon.setImageResource(R.drawable.process_03_checked);
        stepLine3.setBackgroundResource(R.color.color_16A72A);
        stepThreeLabel.setTextColor(getResources().getColor(R.color.color_16A72A));
    }

    /**
     * Step four has no connecting line after it, so only its icon and label change.
     */
    private void showStepFour() {
        showStepOne();
        showStepTwo();
        showStepThree();
        stepFourIcon.setImageResource(R.drawable.process_04_checked);
        stepFourLabel.setTextColor(getResources().getColor(R.color.color_16A72A));
    }

    private void findStepViews() {
        statusLayout = findViewById(R.id.ll_check_status);
        stepLine1 = findViewById(R.id.line1);
        stepLine2 = findViewById(R.id.line2);
        stepLine3 = findViewById(R.id.line3);
        stepLine1 = findViewById(R.id.line1);
        stepOneIcon = (ImageView) findViewById(R.id.iv_step_one);
        stepTwoIcon = (ImageView) findViewById(R.id.iv_step_two);
        stepThreeIcon = (ImageView) findViewById(R.id.iv_step_three);
        stepFourIcon = (ImageView) findViewById(R.id.iv_step_four);
        stepOneLabel = (TextView) findViewById(R.id.tv_step_one);
        stepTwoLabel = (TextView) findViewById(R.id.tv_step_two);
        stepThreeLabel = (TextView) findViewById(R.id.tv_step_three);
        stepFourLabel = (TextView) findViewById(R.id.tv_step_four);
    }

    /**
     * Passes type 2 and comeFrom 2, where MainActivity's 50-yuan path passes 1 for both.
     */
    public void toUpload(View view) {
        if (selectedCoupon == null) {
            showToast("你必须选择一张优惠券才能返现");
        } else if (order != null) {
            Intent intent = new Intent(view.getContext(), ApplyRebateActivity.class);
            intent.putExtra("data", orderId);
            intent.putExtra("supplierId", order.getSupplierId());
            intent.putExtra("returnMoney", selectedCoupon.getMoney());
            intent.putExtra("couponId", selectedCoupon.getWelfareId());
            intent.putExtra("type", 2);//** 1是间接保险，2是直接保险 */
            intent.putExtra("comeFrom", 2);
            startActivity(intent);
        }
    }

    /** 选择一张优惠券 */
    public void selectCoupon(View view) {
        // The enabled state comes from the last bindOrder, so before any order is bound the picker
        // opens only if the button is enabled in the layout.
        if (submitButton.isEnabled()) {
            final Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
            dialog.setContentView(R.layout.layout_select_quan);

            android.view.WindowManager.LayoutParams lp = dialog.getWindow()
                    .getAttributes();
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            dialog.getWindow().setAttributes(lp);

            ListView listView = (ListView) dialog.findViewById(R.id.listView);
            // The header is added before setAdapter, as ListView requires on older Android
            // versions. It counts as position 0 in the item-click positions.
            listView.addHeaderView(getLayoutInflater().inflate(R.layout.view_header_quan, listView, false));
            final CouponAdapter adapter = new CouponAdapter(this,
                    this, R.layout.row_quan, coupons == null ? new ArrayList<Coupon>() : coupons);
            listView.setOnItemClickListener(new CouponItemClickListener(this, adapter, dialog));
            listView.setAdapter(adapter);
            dialog.show();
        }
    }

    class StatusViews {
        TextView firstView;
        TextView secondView;
    }

}
