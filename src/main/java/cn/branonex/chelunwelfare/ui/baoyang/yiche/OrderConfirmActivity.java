/*
 * Order confirmation screen for a chosen maintenance package. onCreate reads the package and car
 * style id from the intent, fills in name and phone from the session, seeds params with car,
 * goods, dealer and fee fields, and requests the package's coupons. The date, time and coupon
 * pickers open dialogs whose listeners receive this activity. orderConfirm checks name, phone,
 * date and time before it submits params as a car order. toOrder opens the resulting order.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import api.WelfareApi2;

import http.RequestParams;

import app.common.TextUtil;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.conserve.Taocan;
import cn.branonex.chelunwelfare.model.idaijia.Coupon;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "data" extra is required, because taocan is dereferenced below without a null check.
        taocan = getIntent().getParcelableExtra("data");
        // Without a "styleId" extra, the car parameter is sent as 0.
        int styleId = getIntent().getIntExtra("styleId", 0);

        setContentView(R.layout.activity_booking);
        setupTitleBar();

        if (UserSession.getUser(this) != null) {
            ((EditText) findViewById(R.id.phoneEditView)).setText(UserSession.getUser(this).getPhoneNumber());
        }

        nameEdit = (EditText) findViewById(R.id.nameEditView);
        phoneEdit = (EditText) findViewById(R.id.phoneEditView);
        dateView = (TextView) findViewById(R.id.dateView);
        timeView = (TextView) findViewById(R.id.timeView);
        couponView = (TextView) findViewById(R.id.couponView);

        ((TextView) findViewById(R.id.nameView)).setText(taocan.getName());
        ((TextView) findViewById(R.id.valueView)).setText("￥" + taocan.getTotalFavFee());
        if (UserSession.getUser(this) != null) {
            phoneEdit.setText(UserSession.getUser(this).getPhoneNumber());
        }
        // The stored real name, if any, fills the name field; orderConfirm saves it on the first
        // submission that has none stored.
        nameEdit.setText(UserSession.getPref(this, UserSession.extensionRealName));

        // These fields go with every submission. orderConfirm adds userName and phone, and params
        // must already hold date and time before submission is allowed.
        params.put("car", styleId);
        params.put("goodsId", taocan.getGoodsid());
        params.put("dealer", taocan.getDealerid());
        params.put("goodsName", taocan.getName());
        params.put("fee", taocan.getTotalFee());
        params.put("favFee", taocan.getTotalFavFee());

        // coupons starts null, and selectQuan falls back to an empty list until it is set.
        loadCoupons(taocan);
    }

    private void setupTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText("确认订单");
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new FinishClickListener(this));
    }

    private void loadCoupons(Taocan taocan) {
        CouponListCallback couponListCallback = new CouponListCallback(this, this, "获取优惠券");
        // The package's own coupon list, taocan.getCoupons(), selects which coupons are requested.
        WelfareApi2.getInstance().getCoupons(couponListCallback, "sup_bitauto", "srv_maintenance", taocan.getCoupons());
    }

    /**
     * Checks run in order: name, phone, date, then time. Each failure shows a toast and stops.
     * Name and phone are put into params as each passes, so a later failure still leaves them
     * there.
     */
    public void orderConfirm(View view) {
        final String name;

        name = nameEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
            return;

        } else {
            params.put("userName", name);

            // The real name is saved to the user extension and the local preference only when none
            // is stored yet, so later edits to the field do not overwrite it.
            if (TextUtils.isEmpty(UserSession.getPref(this, UserSession.extensionRealName))) {
                RequestParams requestParams = new RequestParams();
                requestParams.put(UserSession.extensionRealName, name);
                WelfareApi2.getInstance().submitUserExtension(null, requestParams, 2);

                UserSession.putPref(view.getContext(), UserSession.extensionRealName, name);
            }
        }

        final String phoneNumber;

        // Empty input and a bad format get separate messages; TextUtil.isPhoneNumber decides the
        // format.
        if (TextUtils.isEmpty(phoneNumber = phoneEdit.getText().toString())) {
            showToast("请输入手机号码");
            return;

        } else if (!TextUtil.isPhoneNumber(phoneNumber)) {
            showToast("手机号码格式错误");
            return;

        } else {
            params.put("phone", phoneNumber);
        }

        // Date and time are never set here, so params must already hold them or the submission is
        // refused with a toast.
        if (!params.contains("date")) {
            showToast("请选择安装日期");

        } else if (!params.contains("time")) {
            showToast("请选择安装时间");

        } else {
            StatsUtils.trackEvent(this, "103_cop_baoyang_yiche_submit");
            ProgressDialog progressDialog = new ProgressDialog(view.getContext());
            progressDialog.setMessage("请稍候...");
            // Touches outside do not close the dialog, so the screen stays blocked while the order
            // is sent.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            OrderSubmitCallback orderSubmitCallback = new OrderSubmitCallback(this, this, "", progressDialog);
            WelfareApi2.getInstance().submitCarOrder(orderSubmitCallback, params);
        }
    }

    /**
     * Opens OrderActivity with the order id under "data" and "comeFrom" set to 1, without
     * finishing this screen.
     */
    final void toOrder(String id) {
        final Intent intent = new Intent(this, OrderActivity.class);

        intent.putExtra("data", id);
        intent.putExtra("comeFrom", 1);

        startActivity(intent);
    }

    private EditText nameEdit;
    private EditText phoneEdit;
    TextView dateView;
    TextView timeView;
    TextView couponView;
    Taocan taocan;
    /**
     * Collects every field that submitCarOrder sends; onCreate, orderConfirm and the listeners
     * that receive this activity all share it.
     */
    RequestParams params = new RequestParams();
    List<Coupon> coupons;

    public void selectDate(View view) {
        // The picker opens on today's date, and ExpiryDateListener receives the choice.
        DatePickerDialog dialog = new DatePickerDialog(this, new ExpiryDateListener(this),
                Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public void selectTime(View view) {
        Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
        dialog.setContentView(R.layout.dialog_simple_list);

        // The dialog is anchored at the bottom and made full width through its window attributes,
        // which are written back after the content view is set.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        String[] items = new String[]{"9:00 - 10:00", "10:00 - 11:00", "11:00 - 12:00",
                "12:00 - 13:00", "13:00 - 14:00", "14:00 - 15:00", "15:00 - 16:00", "16:00 - 17:00"};
        // Parallel to items, handed to TimeItemClickListener together: row "10:00 - 11:00" at
        // index 1 pairs with "10".
        String[] values = new String[]{"9", "10", "11", "12", "13", "14", "15", "16"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.row_car_style, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TimeItemClickListener(this, items, values, dialog));

        dialog.findViewById(R.id.button1).setOnClickListener(new TimeDialogDismissClickListener(this, dialog));
        dialog.show();
    }

    public void selectQuan(View view) {
        Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
        dialog.setContentView(R.layout.layout_select_quan);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        View header = getLayoutInflater().inflate(R.layout.view_header_quan, listView, false);
        // The header takes list position 0, so click positions given to CouponItemClickListener
        // count it.
        listView.addHeaderView(header);
        // A null coupon list becomes an empty one, so the dialog still opens before the coupons
        // arrive.
        CouponAdapter adapter = new CouponAdapter(this, this, R.layout.row_quan, coupons == null ? new ArrayList<Coupon>() : coupons);
        listView.setOnItemClickListener(new CouponItemClickListener(this, adapter, dialog));
        listView.setAdapter(adapter);
        dialog.show();
    }

    class ItemViewHolder {
        TextView valueView;
        TextView titleView;
    }
}
