/*
 * Collects a sell-car booking. It gathers the user's name and plate (prefilled from stored
 * preferences), the account phone, a city and car model picked in other activities, and a
 * selling-time choice from a bottom dialog. Picked values build up in the shared params map
 * through onActivityResult and the pickers' listeners. submit validates the fields in a fixed
 * order, stops at the first missing one with a toast, and sends params to bookSellCar with a
 * progress dialog handed to the response handler. Along the way, name and plate are also saved to
 * preferences and sent as a user extension.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import api.WelfareApi2;
import http.RequestParams;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.base.BaseCarModel;
import cn.branonex.chelunwelfare.model.base.BaseProvince;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.common.CarBrandListActivity;
import cn.branonex.chelunwelfare.ui.common.CityListActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

public class OrderConfirmActivity extends BaseActivity {

    /**
     * Request body built up across selections. submit tests for its cityCode, vehicle and
     * expertInfo keys to know what was chosen. It is package-visible, as is timeView.
     */
    RequestParams params = new RequestParams();
    TextView timeView;
    private TextView cityView;
    private TextView brandView;
    private EditText nameEdit;
    private EditText plateEdit;
    private TextView phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pahc_order_confirm);
        initTitleBar();
        timeView = (TextView) findViewById(R.id.timeView);
        brandView = (TextView) findViewById(R.id.brandView);
        cityView = (TextView) findViewById(R.id.cityView);
        nameEdit = (EditText) findViewById(R.id.nameEditView);
        phoneView = (TextView) findViewById(R.id.phoneView);
        // The phone comes from the logged-in user and is not edited here, but submit still checks
        // that it is non-empty.
        phoneView.setText(UserSession.getUser(this).getPhoneNumber());
        plateEdit = (EditText) findViewById(R.id.plateView);
        
        // Prefills with the values that an earlier submit saved.
        nameEdit.setText(UserSession.getPref(this, UserSession.extensionRealName));
        plateEdit.setText(UserSession.getPref(this, UserSession.extensionLicensePlateNo));
    }

    private void initTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        TextView titleView = titleLayout.getTitleView();
        titleView.setText(getString(R.string.appointment_sell_car));
        titleLayout.addImageButton(9, R.drawable.icon_title_back,
                new OrderConfirmFinishListener(this));
    }

    public void selectCity(View v) {
        // onActivityResult matches request code 1 as the city result; the supplier.service code
        // string goes along as the data extra.
        Intent intent = new Intent(v.getContext(),
                CityListActivity.class).putExtra("data", "sup_pahaoche.srv_sellcar");
        startActivityForResult(intent, 1);

    }

    public void selectCarType(View v) {
        Intent intent = new Intent(v.getContext(),
                CarBrandListActivity.class).putExtra("data", "sup_pahaoche.srv_sellcar");
        startActivityForResult(intent, 2);
    }

    /**
     * Shows the four selling-time options in a full-width bottom dialog. Picks are handled by
     * ExpertPickItemListener, which gets the same items array, and button1 gets its own listener.
     */
    public void selectTime(View v) {
        final Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
        dialog.setContentView(R.layout.dialog_simple_list);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attr);
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        String[] items = new String[]{"一周内", "一个月内", "三个月内", "三个月以上"};
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.row_car_style, items));
        listView.setOnItemClickListener(new ExpertPickItemListener(this, items, dialog));
        dialog.findViewById(R.id.button1).setOnClickListener(new OrderConfirmDialogDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave params untouched. A RESULT_OK reply is expected to carry a
        // Parcelable data extra, which the cases below read.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The city picker returns a BaseProvince; its id and name fill cityCode and
                    // cityName.
                    BaseProvince province = data.getParcelableExtra("data");
                    cityView.setText(province.getProvinceName());
                    params.put("cityCode", province.getProvinceId());
                    params.put("cityName", province.getProvinceName());
                    break;
                case 2:
                    BaseCarModel model = data.getParcelableExtra("data");
                    brandView.setText(model.getModelName());
                    // Only the model name is sent, under vehicle.
                    params.put("vehicle", model.getModelName());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks run in this order: name, plate, phone, city, car model, time. For example, with name
     * and plate filled but no city chosen, the user sees the city toast and nothing is booked, but
     * the extension below has already been sent.
     */
    public void submit(View v) {
        String input = nameEdit.getText().toString();
        if (TextUtils.isEmpty(input)) {
            showToast("请输入姓名");
            return;
        }
        params.put("name", input);
        if (TextUtils.isEmpty(input = plateEdit.getText().toString())) {
            showToast("请输入车牌号码");
            return;
        }
        params.put("plateNo", input);

        // 提交车主身份扩展
        RequestParams extensionPrams = new RequestParams();
        if (TextUtils.isEmpty(UserSession.getPref(this, UserSession.extensionRealName))) {
            extensionPrams.put(UserSession.extensionRealName, nameEdit.getText().toString());
            UserSession.putPref(v.getContext(), UserSession.extensionRealName, nameEdit.getText().toString());
        }
        // input still holds the plate number here. It is reassigned below, so this block must stay
        // before the phone check.
        extensionPrams.put(UserSession.extensionLicensePlateNo, input);
        UserSession.putPref(v.getContext(), UserSession.extensionLicensePlateNo, input);

        // Sent without a response handler. It runs before the remaining checks, so it goes out
        // even when one of them then fails.
        WelfareApi2.getInstance().submitUserExtension(null, extensionPrams, 2);

        if (TextUtils.isEmpty(input = phoneView.getText().toString())) {
            showToast("请输入手机号码");
            return;
        }
        params.put("mobile", input);
        // These keys exist only once the matching picker has stored them.
        if (!params.containsKey("cityCode")) {
            showToast("请选择城市");
            return;
        }
        if (!params.containsKey("vehicle")) {
            showToast("请选择车型");
            return;
        }
        if (!params.containsKey("expertInfo")) {
            showToast("请选择预约卖车时间");
            return;
        }
        // Tracked only after every check passes, once for each submit that reaches the request.
        StatsUtils.trackEvent(this, "103_cop_ershouche_submit");
        // Shown before the request and passed to the response handler together with this activity.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        WelfareApi2.getInstance().bookSellCar(new SubmitOrderResponseHandler(this, this, "",
                progressDialog), params);
    }
}
