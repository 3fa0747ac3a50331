/*
 * Offers profile actions as public methods taking a View, the shape used by layout onClick
 * handlers. Driving age and car type go through dialogs, while certification, area and signature
 * open other screens for a result. A local receiver for the "receiver_tag_car_model" action is
 * registered in onCreate and removed in onDestroy, so it only hears car model broadcasts while the
 * activity exists.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import app.common.CommonUtils;

import http.RequestParams;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.main.CarOwnerCertifyRuleActivity;
import cn.branonex.chelunwelfare.ui.main.CarTypeListActivity;
import cn.branonex.chelunwelfare.ui.main.CityListActivity;

public class EditProfileActivity extends BaseActivity {

    private BroadcastReceiver carModelReceiver = new CarModelReceiver(this);
    private final String[] photoOptions = {"立即拍照", "相册导入", "设计师作品"};
    /**
     * The dialog reports the tapped index, from 0 for no license to 11 for ten years or more.
     */
    final String[] drivingAgeOptions = {"无驾照", "未满一年", "1年", "2年", "3年", "4年", "5年", "6年", "7年", "8年", "9年", "10年及以上"};
    RequestParams profileState = new RequestParams();
    TextView drivingAgeView;
    TextView carTypeView;
    private LocalBroadcastManager broadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiver_tag_car_model");
        broadcastManager.registerReceiver(carModelReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(carModelReceiver);
    }

    public void setDrivingAge(View v) {
        CommonUtils.createAlertDialogBuilder2(v.getContext())
                .setTitle("选择驾龄")
                .setItems(drivingAgeOptions, new DrivingYearsClickListener(this))
                .setNegativeButton("取消", null).show();
    }

    public void setCarType(View v) {
        // User type "0" opens the car type list directly with extra_type false; any other type may
        // change car type once a month, checked through isCanChangeCarType before a confirmation
        // dialog is shown.
        if (UserSession.getUser(this).getType().equalsIgnoreCase("0")) {
            startActivity(new Intent(this, CarTypeListActivity.class).putExtra("extra_type", false));
        } else {
            if (!UserSession.getUser(this).isCanChangeCarType()) {
                showToast("用户每个月只能修改一次车型");
            } else {
                CommonUtils.createAlertDialogBuilder2(this).setMessage("用户每个月只能修改一次车型，你确定要修改吗？").setTitle("提示").setPositiveButton(R.string.ok,
                        new CarTypeDialogClickListener(this, v)).setNegativeButton(R.string.cancel, null).show();
            }
        }
    }

    public void toCertify(View v) {
        // Certification and the city list both use request code 3, so a result handler cannot tell
        // them apart by code alone.
        startActivityForResult(new Intent(v.getContext(), CarOwnerCertifyRuleActivity.class), 3);
    }

    public void setArea(View v) {
        startActivityForResult(new Intent(EditProfileActivity.this, CityListActivity.class), 3);
    }

    public void setSignature(View v) {
        Intent intent = new Intent(v.getContext(), EditSignatureActivity.class);
        // The session's current signature is passed as "data" so the editor opens with it filled
        // in.
        intent.putExtra("data", UserSession.getUser(v.getContext()).getSignature());
        startActivityForResult(intent, 2);
    }

}
