/*
 * Shows a sell-car booking's detail and rebate progress, and leads on to coupon choice and the
 * rebate upload. onCreate reads the booking id and navigation extras and binds views. Each
 * onResume re-requests the order detail and the coupon list through WelfareApi2, with handlers
 * that are given this activity. showOrderDetail renders a status, fills the text fields, stores
 * the order and lights the four-step progress bar. selectCoupon and toUpload act on that stored
 * state, so toUpload needs both the order and selectedCoupon to be set first.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chexian.Rebate;
import cn.branonex.chelunwelfare.model.haoche.Coupon;
import cn.branonex.chelunwelfare.model.haoche.Order;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderActivity extends BaseActivity {

    /**
     * Booking id from the "data" extra; it is 0 when the extra is absent, and it is re-sent on
     * every resume.
     */
    private long bookingId;
    private ImageView stepOneIcon, stepTwoIcon, stepThreeIcon, stepFourIcon;
    private View stepLine1, stepLine2, stepLine3;
    private TextView stepOneText, stepTwoText, stepThreeText, stepFourText;
    private View statusLayout;
    private Order order;
    private TextView reasonView;
    private Button submitButton;
    
    /**
     * Coupon list that selectCoupon shows. It may stay null, in which case the dialog gets an
     * empty list. It is package-visible, as are selectedCoupon and couponView.
     */
    List<Coupon> coupons;
    /**
     * Must be non-null before toUpload will start the rebate screen; nothing in this class assigns
     * it.
     */
    Coupon selectedCoupon;
    
    TextView couponView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookingId = getIntent().getLongExtra("data", 0);
        int comeFrom = getIntent().getIntExtra("comeFrom", 0);
        boolean backToHome = getIntent().getBooleanExtra("backToHome", false);
        setContentView(R.layout.activity_pahc_order);
        // The launch flags only reach the back button's listener; nothing else here reads them.
        initTitleBar(backToHome, comeFrom);
        couponView = (TextView) findViewById(R.id.couponAmountView);
        // The hint shows the coupon string formatted with 0 until showOrderDetail sets a coupon
        // name.
        couponView.setHint(getString(R.string.how_many_coupon, 0));
        submitButton = (Button) findViewById(R.id.button);
        reasonView = (TextView) findViewById(R.id.reasonView);
        initStepViews();
        TextView tipView = (TextView) findViewById(R.id.tipView);
        SpannableString tipSpannable = new SpannableString(getString(R.string.booking_sell_car_tip2));
        int tipColor = getResources().getColor(R.color.theme_orange);
        // Colors a fixed character range of the tip text. The string resource must be at least 53
        // characters long, or setSpan throws.
        tipSpannable.setSpan(new ForegroundColorSpan(tipColor), 40, 53, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipView.setText(tipSpannable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume rather than only in onCreate, so status and coupons are
        // refreshed when the user comes back from the upload screen.
        loadOrderDetail(bookingId);
        loadCoupons();
    }

    /**
     * Caches the progress-bar views used by the step methods, and hides the progress block until
     * showOrderDetail decides whether it applies.
     */
    private void initStepViews() {
        statusLayout = findViewById(R.id.ll_check_status);
        stepLine1 = findViewById(R.id.line1);
        stepLine2 = findViewById(R.id.line2);
        stepLine3 = findViewById(R.id.line3);
        stepLine1 = findViewById(R.id.line1);
        stepOneIcon = (ImageView) findViewById(R.id.iv_step_one);
        stepTwoIcon = (ImageView) findViewById(R.id.iv_step_two);
        stepThreeIcon = (ImageView) findViewById(R.id.iv_step_three);
        stepFourIcon = (ImageView) findViewById(R.id.iv_step_four);
        stepOneText = (TextView) findViewById(R.id.tv_step_one);
        stepTwoText = (TextView) findViewById(R.id.tv_step_two);
        stepThreeText = (TextView) findViewById(R.id.tv_step_three);
        stepFourText = (TextView) findViewById(R.id.tv_step_four);
        statusLayout.setVisibility(View.GONE);
    }

    private void loadOrderDetail(long bookingId) {
        // The response arrives asynchronously; the handler is given this activity so it can render
        // the result.
        WelfareApi2.getInstance().getSellCarOrderDetail(
                new OrderDetailResponseHandler(this, this, "获取平安好车订单详情", true),
                bookingId);
    }

    private void initTitleBar(boolean backToHome, int comeFrom) {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        TextView titleView = titleLayout.getTitleView();
        titleView.setText(getString(R.string.order_detail));
        titleLayout.addImageButton(9, R.drawable.icon_title_back, 
                new OrderBackClickListener(this, backToHome, comeFrom));
    }


    /**
     * 查询优惠券
     */
    private void loadCoupons() {
        // Uses the same supplier and service codes that OrderConfirmActivity passes to its city
        // and car pickers; the last argument is null.
        WelfareApi2.getInstance().getCoupons(
                new CouponListResponseHandler(this, this, "获取平安好车优惠券列表"),
                "sup_pahaoche",
                "srv_sellcar",
                null);
    }

    /**
     * Holds one label/value pair of TextViews; nothing in this class fills it.
     */
    class ViewHolder {
        TextView labelView;
        TextView valueView;
    }

    // 状态：101 等待审核，102 被拒，103 审核通过，104 返现成功
    final void showOrderDetail(int status, String orderId, Coupon coupon, Order order, Rebate rebate, boolean haveJPush) {
        // Stored for toUpload, which reads the booking id and order id from it.
        this.order = order;
        // Button state is set in two passes, and the second overrides the first. Status 101
        // disables it as pending review, and 103 or above disables it as approved. The second pass
        // then replaces that text with cashback success for 104 or above, and re-enables upload
        // for any other value. For example, 104 ends as cashback success, while 102 or 100 ends
        // enabled.
        if (status == 101) {
            submitButton.setEnabled(false);
            submitButton.setText("已提交申请，等待审核");
        } else if (status >= 103) {
            submitButton.setEnabled(false);
            submitButton.setText("恭喜你，审核通过");
        }
        if (status >= 104) {
            submitButton.setEnabled(false);
            submitButton.setText("恭喜你，返现成功");
        } else if (status != 101 && status < 103) {
            submitButton.setEnabled(true);
            submitButton.setText("上传成交单据，申请返利");
        }
        // The pattern writes Chinese year/month/day and hour/minute labels, in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH点mm分", Locale.getDefault());
        TextView timeView = (TextView) findViewById(R.id.timeView);
        // createTime is in seconds and Date takes milliseconds, so 1,700 becomes 1,700,000 ms.
        timeView.setText(sdf.format(new Date(order.getCreateTime() * 1000L)));
        TextView nameView = (TextView) findViewById(R.id.nameView);
        nameView.setText(order.getUser());
        TextView phoneView = (TextView) findViewById(R.id.phoneView);
        phoneView.setText(order.getPhone());
        TextView cityView = (TextView) findViewById(R.id.cityView);
        cityView.setText(order.getCityName());
        TextView brandView = (TextView) findViewById(R.id.brandView);
        brandView.setText(order.getVehicle());
        TextView dateView = (TextView) findViewById(R.id.dateView);
        dateView.setText(order.getExpertInfo());
        TextView statusView = (TextView) findViewById(R.id.statusView);
        // statusView displays the orderId argument, not the status number.
        statusView.setText(orderId);
        // A null coupon leaves the earlier coupon text, or the hint, unchanged.
        if (coupon != null) {
            couponView.setText(coupon.getName());
        }
        // Only status 102 shows a reason, and only when the rebate and its reason are present.
        // Every other status hides the view with INVISIBLE, which keeps its space in the layout.
        if (status == 102) {
            if (rebate != null) {
                if (!TextUtils.isEmpty(rebate.getReason())) {
                    String value = "被拒原因：" + rebate.getReason();
                    SpannableString reasonSpan = new SpannableString(value);
                    int color = getResources().getColor(R.color.gray_light);
                    // Colors only the first five characters, the refusal label, and leaves the
                    // reason itself in the default color.
                    reasonSpan.setSpan(new ForegroundColorSpan(color), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    float reasonLength = reasonView.getPaint().measureText(value);
                    // Centers the text when its measured width fits the view's current width;
                    // otherwise it left-aligns it so wrapped lines start flush. Before layout,
                    // getWidth is 0, so any non-empty reason is left-aligned.
                    reasonView.setGravity(reasonLength <= reasonView.getWidth() ? Gravity.CENTER : Gravity.LEFT);
                    reasonView.setText(reasonSpan);
                    reasonView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            reasonView.setVisibility(View.INVISIBLE);
        }
        // The progress block is hidden when there is no rebate or the rebate was refused.
        if (rebate == null || status == 102) {
            statusLayout.setVisibility(View.GONE);
        } else {
            statusLayout.setVisibility(View.VISIBLE);
            // haveJPush lights steps one and two first, and showStep then adds the step that
            // matches the status. So 101 with a push shows two steps, and 101 without one shows
            // only step one.
            if (haveJPush) {
                showStepTwo();
            }
            showStep(status);
        }
    }

    /**
     * Maps 101, 103 and 104 to steps one, three and four; other values such as 102 light nothing.
     * Steps are only ever set, never cleared, so a later call cannot unlight an earlier step.
     */
    private void showStep(int status) {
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
            default:
                break;
        }
    }

    private void showStepOne() {
        stepOneIcon.setImageResource(R.drawable.process_01_checked);
        stepLine1.setBackgroundResource(R.color.color_16A72A);
        stepOneText.setTextColor(getResources().getColor(R.color.color_16A72A));
    }

    private void showStepTwo() {
        showStepOne();
        stepTwoIcon.setImageResource(R.drawable.process_02_checked);
        stepLine2.setBackgroundResource(R.color.color_16A72A);
        stepTwoText.setTextColor(getResources().getColor(R.color.color_16A72A));
    }

    /**
     * Each higher step calls the lower ones first, so showing a step also marks every step before
     * it. Repeated calls just reapply the same resources.
     */
    private void showStepThree() {
        showStepOne();
        showStepTwo();
        stepThreeIcon.setImageResource(R.drawable.process_03_checked);
        stepLine3.setBackgroundResource(R.color.color_16A72A);
        stepThreeText.setTextColor(getResources().getColor(R.color.color_16A72A));
    }

    private void showStepFour() {
        showStepOne();
        showStepTwo();
        showStepThree();
        stepFourIcon.setImageResource(R.drawable.process_04_checked);
        // Step four has no connecting line after it, so only its icon and text change.
        stepFourText.setTextColor(getResources().getColor(R.color.color_16A72A));
    }

    /**
     * 申请返现
     */
    public void toUpload(View v) {
        // Nothing launches without a selected coupon. order must already have been set by
        // showOrderDetail.
        if (selectedCoupon == null) {
            showToast("你必须选择一张优惠券才能返现");
        } else {
            Intent intent = new Intent(v.getContext(), ApplyRebateActivity.class);
            intent.putExtra("data", order.getBookingId());
            intent.putExtra("orderId", order.getOrderId());
            // The coupon amount is sent as an int, so any fractional part is dropped.
            intent.putExtra("returnMoney", (int) selectedCoupon.getMoney());
            intent.putExtra("couponId", selectedCoupon.getWelfareId());
            startActivity(intent);
        }
    }

    /**
     * 选择优惠券
     */
    public void selectCoupon(View v) {
        // Coupons can only be picked while the submit button is enabled. After showOrderDetail,
        // that means a status other than 101 and below 103.
        if (!submitButton.isEnabled()) return;
        // Builds a full-width dialog anchored at the bottom: gravity is set on the window, and the
        // width is written back through setAttributes.
        final Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
        dialog.setContentView(R.layout.layout_select_quan);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attr);
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        // The header is added before setAdapter, the order older ListView versions require. It
        // also takes position 0 in item-click positions.
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.view_header_quan, listView, false));
        CouponListAdapter adapter = new CouponListAdapter(this, this,
                R.layout.row_quan, coupons == null ? new ArrayList<Coupon>() : coupons);
        listView.setOnItemClickListener(new CouponPickItemListener(this, adapter, dialog));
        listView.setAdapter(adapter);
        dialog.show();
    }
}
