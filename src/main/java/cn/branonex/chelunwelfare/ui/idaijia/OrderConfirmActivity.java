/*
 * Collects a designated-driver order and then waits for a driver to take it. onCreate prefills
 * phone, name and address and loads coupons through CouponListCallback. appointment validates the
 * form and sends either an online order or, when the launching intent carried a ucode, an
 * immediate appointment. A successful reply calls showWaiting, which shows the waiting panel,
 * starts the countdown and schedules PollOrderRunnable; OrderStatusPollCallback keeps rescheduling
 * it until the order moves on. hideWaiting, a completed countdown and onDestroy each remove the
 * pending poll. The handler, pollRunnable, countdown, coupons, selectedCoupon and couponView
 * fields are package-visible so these helper classes can use them.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import api.WelfareApi;
import api.WelfareApi2;

import app.common.CounterStepper;

import http.RequestParams;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.LocationTracker;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.idaijia.Coupon;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity implements CounterStepper.StepListener {

    /**
     * Application-wide tracker, also used by OrderLocationListener, which stops it after a fix.
     */
    LocationTracker locationService;

    // 优惠券列表
    List<Coupon> coupons;
    // 已选优惠券
    Coupon selectedCoupon;

    private View waitingLayout;
    private TextView countdownView, nameView;
    CounterStepper countdown;
    TextView couponView;

    /**
     * Handler tied to the thread that creates the activity; status polls are posted to it here and
     * by OrderStatusPollCallback.
     */
    Handler handler = new Handler();

    /**
     * Replaced in each showWaiting call, so removeCallbacks with it cancels only the task for the
     * latest order.
     */
    Runnable pollRunnable;

    /**
     * orderId is set by showWaiting. orderUcode comes from the launching intent and decides which
     * order request appointment sends.
     */
    private String orderId, orderUcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built with 0 and 60. Each step reaches onStep, which shows the count in seconds and ends
        // waiting on completion.
        countdown = new CounterStepper(0, 60);
        countdown.setListener(this);

        orderUcode = getIntent().getStringExtra("ucode");

        setContentView(R.layout.activity_order_confirm);

        initTitleBar();

        waitingLayout = findViewById(R.id.layout1);

        if (UserSession.getUser(this) != null) {
            ((TextView) findViewById(R.id.phoneEditView)).setText(UserSession.getUser(this).getPhoneNumber());
        }

        nameView = (EditText) findViewById(R.id.nameEditView);
        nameView.setText(UserSession.getPref(this, UserSession.extensionRealName));

        couponView = (TextView) findViewById(R.id.couponAmountView);

        locationService = WelfareApplication.getApp(this).locationTracker;

        // A cached fix fills the address at once. Otherwise tracking starts, and
        // OrderLocationListener fills the address from the first fix.
        BDLocation location = locationService.getLastLocation();
        if (location != null) {
            ((TextView) findViewById(R.id.locationView)).setText(location.getAddrStr());
        } else {
            locationService.start();
            locationService.registerListener(new OrderLocationListener(this));
        }

        countdownView = (TextView) findViewById(R.id.timeView);

        // The coupon request is asynchronous, so coupons and selectedCoupon stay null until
        // CouponListCallback runs.
        WelfareApi2.getInstance().getCoupons(new CouponListCallback(this, this, "获取优惠券"), "sup_aidaijia", "srv_daijia", null);
    }

    private void initTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(getString(R.string.order_confirm));

        titleLayout.addImageButton(9, R.drawable.icon_title_back, new FinishClickListener(this));
        titleLayout.addTextButton(11, R.string.price_list, new CityPriceClickListener(this));
    }

    public void cancelAppointment(View view) {
        // The waiting panel, countdown and pending poll are stopped before the server is asked to
        // cancel the current orderId.
        hideWaiting();
        WelfareApi.cancelOrder(this, orderId, new CancelOrderCallback(this));
    }

    final void showWaiting(String orderId) {
        this.orderId = orderId;
        waitingLayout.setVisibility(View.VISIBLE);
        countdown.start();

        countdownView.setText("0秒");

        pollRunnable = new PollOrderRunnable(this, orderId);

        // The first status query runs 5000 ms after the order is accepted; later ones are
        // scheduled by OrderStatusPollCallback.
        handler.postDelayed(pollRunnable, 5000);
    }

    final void hideWaiting() {
        waitingLayout.setVisibility(View.GONE);
        countdown.stop();

        handler.removeCallbacks(pollRunnable);
    }

    final void queryOrderStatus(String orderId) {
        WelfareApi.getOrderStatusCode(this, orderId, new OrderStatusPollCallback(this));
    }

    final void openOrderStatusTrail() {
        Intent intent = new Intent(this, OrderStatusTrailActivity.class);
        // The trail screen reads the order id from the data extra, and reads comeFrom to set up
        // its back button.
        intent.putExtra("data", orderId);
        intent.putExtra("comeFrom", 1);
        startActivity(intent);
    }

    public void toSetAddress(View view) {
        // Request code 1 is matched in onActivityResult, which writes the chosen address into
        // locationView.
        startActivityForResult(new Intent(view.getContext(), SearchAddressActivity.class), 1);
    }

    public void selectQuan(View view) {
        // Shows the coupons in a full-width dialog at the bottom of the screen. A null list is
        // shown as empty, and CouponSelectListener gets the adapter and dialog to handle a pick.
        final Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
        dialog.setContentView(R.layout.layout_select_quan);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(wl);

        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        // The header takes list position 0, so item-click positions are one higher than adapter
        // rows.
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.view_header_quan, listView, false));
        CouponAdapter adapter = new CouponAdapter(this, this, R.layout.row_quan, coupons != null ? coupons : new ArrayList<Coupon>());

        listView.setOnItemClickListener(new CouponSelectListener(this, adapter, dialog));
        listView.setAdapter(adapter);
        dialog.show();
    }

    public void appointment(View view) {

        String name = nameView.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
            return;
        }

        // The real name is uploaded and cached only when none is stored yet; later edits are sent
        // only with the order.
        if (TextUtils.isEmpty(UserSession.getPref(this, UserSession.extensionRealName))) {
            RequestParams requestParams = new RequestParams();
            requestParams.put(UserSession.extensionRealName, name);
            WelfareApi2.getInstance().submitUserExtension(null, requestParams, 2);
            UserSession.putPref(view.getContext(), UserSession.extensionRealName, name);
        }

        BDLocation location = locationService.getLastLocation();
        // An order needs a located address; without one, nothing is sent.
        if (location == null || TextUtils.isEmpty(location.getAddrStr())) {
            return;
        }

        // Without a selected coupon, the code and amount are sent empty and the id is sent as "0".
        String couponCode = "";
        long couponId = 0L;
        String couponAmount = "";

        if (selectedCoupon != null) {
            couponCode = selectedCoupon.getCouponCode();
            couponId = selectedCoupon.getWelfareId();
            couponAmount = String.valueOf(selectedCoupon.getMoney());
        }

        String phone = ((EditText) findViewById(R.id.phoneEditView)).getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请先输入手机号码");
            return;
        } else {

            StatsUtils.trackEvent(this, "103_cop_daijia_submit");

            // With no ucode, an online order is sent through SubmitOrderCallback. With a ucode, an
            // immediate appointment is sent for it through AppointImmediatelyCallback.
            if (TextUtils.isEmpty(orderUcode)) {
                submitOrder(name, phone, location, couponCode, String.valueOf(couponId), couponAmount);
            } else {
                appointmentImmediately(name, phone, location, couponCode, String.valueOf(couponId), couponAmount);
            }
            return;
        }
    }

    /**
     * Both requests send the address text with latitude and longitude from the same fix; they
     * differ in the ucode argument and the callback.
     */
    private void submitOrder(String name, String phone, BDLocation location, String couponCode, String couponId, String couponAmount) {
        WelfareApi.callOnlineAndReturn(this, name, phone, location.getAddrStr(), "", location.getLatitude(), location.getLongitude(), "", couponCode, couponId, couponAmount, new SubmitOrderCallback(this));
    }

    private void appointmentImmediately(String name, String phone, BDLocation location, String couponCode, String couponId, String couponAmount) {
        WelfareApi.callNowAndReturn(this, name, phone, location.getAddrStr(), orderUcode, location.getLatitude(), location.getLongitude(), "", couponCode, couponId, couponAmount, new AppointImmediatelyCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled search returns no OK result, so the shown address stays.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                ((TextView) findViewById(R.id.locationView)).setText(data.getStringExtra("data"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        countdown.stop();
        // Clears every pending callback and message so no queued poll reaches the activity after
        // it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onStep(int count, boolean completed) {
        countdownView.setText(count + "秒");

        // On the final step the panel hides, the pending poll is removed and the user is asked to
        // retry.
        if (completed) {
            waitingLayout.setVisibility(View.GONE);
            handler.removeCallbacks(pollRunnable);
            showToast("长时间未有人接单，请重试");
        }
    }

    class OrderConfirmViewHolder {
        TextView primaryView, secondaryView;
    }
}
