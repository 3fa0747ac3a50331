/*
 * Loads the signed-in user's profile into editable fields, lets each field change through dialogs
 * or child screens, and submits the result. Child screens report back through onActivityResult:
 * code 1 nickname, 2 signature, 3 city, 61002 an avatar given as domain plus pic path, and any
 * other code goes to PhotoTaker. validateAndSubmit uploads a local photo first when photoPath is
 * set and otherwise saves the fields directly, and uploadUserInfo sends avatar and car type only
 * when they differ from the session. A car model broadcast receiver lives from onCreate to
 * onDestroy.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import api.WelfareApi2;
import api.WelfareApi3;

import app.common.CommonUtils;
import app.common.PhotoTaker;

import http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.AppUtils;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.User;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.main.CarTypeListActivity;
import cn.branonex.chelunwelfare.ui.main.CityListActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import java.io.File;
import java.io.FileNotFoundException;

public class EditUserInfoActivity extends BaseActivity {

    private TextView nicknameView;

    private final String[] photoOptions = {"立即拍照", "相册导入", "设计师作品"};
    /**
     * Array order puts 女 at index 0 and 男 at 1, the same order as the 0 and 1 sex codes onCreate
     * displays.
     */
    final String[] sexOptions = {"女", "男"};
    final String[] drivingAgeOptions = {"无驾照", "未满一年", "1年", "2年", "3年", "4年", "5年", "6年", "7年", "8年", "9年", "10年及以上"};

    Button bindButton;
    TextView bindStatusView;
    ProgressDialog progressDialog;

    private String cityId;

    /**
     * Sex code: 1 shows 男 and 0 shows 女; any other value leaves sexView as the layout set it.
     */
    int sex = 1;

    ImageView avatarView;
    private String nickname;

    /**
     * 头像URL
     */
    String avatarUrl;
    /**
     * 本地头像路径
     */
    String photoPath;

    PhotoTaker photoPicker;

    /**
     * Driving years, where -1 or below means no license; formatDrivingAge turns it into a label.
     */
    int drivingAge = -1;

    int carType = 0;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver carModelReceiver = new EditUserCarModelReceiver(this);
    TextView sexView;
    TextView drivingAgeView;
    TextView carModelView;
    private TextView areaView;
    private TextView signatureView;
    private String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PhotoTaker is built before the layout and later receives each OK activity result whose
        // request code is not handled here.
        photoPicker = new PhotoTaker(this, new PhotoPickedCallback(this));
        setContentView(R.layout.activity_edit_user);

        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.edit_info);
        titleLayout.getTitleView().setOnLongClickListener(new DeviceTokenCopyListener(this));
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new EditUserInfoFinishClickListener(this));
        titleLayout.addTextButton(11, R.string.done, new AvatarClickListener(this));


        avatarView = (ImageView) findViewById(R.id.photoView);

        sexView = (TextView) findViewById(R.id.sexView);
        drivingAgeView = (TextView) findViewById(R.id.drivingAgeView);
        carModelView = (TextView) findViewById(R.id.carModelView);

        areaView = (TextView) findViewById(R.id.areaView);
        signatureView = (TextView) findViewById(R.id.signatureView);

        nicknameView = (TextView) findViewById(R.id.nicknameView);
        bindButton = (Button) findViewById(R.id.bindButton);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiver_tag_car_model");
        broadcastManager.registerReceiver(carModelReceiver, filter);


        User user = UserSession.getUser(this);
        // Sex, driving age and car type are stored as strings and parsed here; a null or
        // non-numeric value makes parseInt throw and onCreate fails.
        sex = Integer.parseInt(user.getSex());
        avatarUrl = user.getAvatar();
        nickname = user.getNickname();
        drivingAge = Integer.parseInt(user.getDrivingAge());
        carType = Integer.parseInt(user.getCarType());
        cityId = user.getCityId();
        signature = user.getSignature();

        if (sex == 1) {
            sexView.setText("男");
        } else if (sex == 0) {
            sexView.setText("女");
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, CommonUtils.getAvatarImageOptions());
        }

        if (!TextUtils.isEmpty(nickname)) {
            nicknameView.setText(nickname);
        }

        drivingAgeView.setText(formatDrivingAge(drivingAge));
        if (!TextUtils.isEmpty(user.getCarName())) {
            carModelView.setText(user.getCarName());
        }

        if (!TextUtils.isEmpty(user.getCityName())) {
            areaView.setText(user.getCityName());
        }

        if (!TextUtils.isEmpty(signature)) {
            signatureView.setText(signature);
        }

        // Asks the server for the WeChat binding task state; WechatBindTaskCallback handles the
        // reply.
        WelfareApi2.getInstance().getUserTaskInfos(new WechatBindTaskCallback(this, this, "获取任务信息"), "TASK_BINDING_WECHAT");
    }

    /**
     * Maps years to the same labels as drivingAgeOptions: e.g. -1 gives 无驾照, 0 gives 未满一年, 5 gives
     * 5年, and 10 or more gives 10年及以上.
     */
    private String formatDrivingAge(int age) {
        String profession;
        if (age <= -1) {
            profession = "无驾照";
        } else if (age == 0) {
            profession = "未满一年";
        } else if (age < 10) {
            profession = age + "年";
        } else {
            profession = "10年及以上";
        }
        return profession;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(carModelReceiver);
        // Dismissed here if still showing, since a dialog left open on a destroyed activity leaks
        // its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setPhoto(View v) {
        CommonUtils.createAlertDialogBuilder2(this).setTitle("设置头像").setItems(photoOptions, new AvatarSourceDialogListener(this, v))
                .setNegativeButton("取消", null).show();
    }

    public void setNickname(View v) {
        startActivityForResult(new Intent(v.getContext(), EditNicknameActivity.class), 1);
    }

    public void setSex(View v) {
        CommonUtils.createAlertDialogBuilder2(v.getContext()).setTitle("选择性别").setItems(sexOptions, new OptionSelectListener(this))
                .setNegativeButton("取消", null).show();
    }

    public void setDrivingAge(View v) {
        CommonUtils.createAlertDialogBuilder2(v.getContext()).setTitle("选择驾龄").setItems(drivingAgeOptions, new ItemSelectListener(this))
                .setNegativeButton("取消", null).show();
    }

    public void setCarType(View v) {
        if (UserSession.getUser(this).getType().equalsIgnoreCase("0")) {
            startActivity(new Intent(this, CarTypeListActivity.class).putExtra("extra_type", false));
        } else {
            if (!UserSession.getUser(this).isCanChangeCarType()) {
                showToast("用户每个月只能修改一次车型");
            } else {
                CommonUtils.createAlertDialogBuilder2(this).setMessage("用户每个月只能修改一次车型，你确定要修改吗？").setTitle("提示").setPositiveButton(R.string.ok, new CarTypeDialogListener(this, v))
                        .setNegativeButton(R.string.cancel, null).show();
            }
        }
    }

    public void setArea(View v) {
        startActivityForResult(new Intent(this, CityListActivity.class), 3);
    }

    public void setSignature(View v) {
        Intent intent = new Intent(v.getContext(), EditSignatureActivity.class);
        intent.putExtra("data", signature);
        startActivityForResult(intent, 2);
    }

    public void bindWeiXin(View v) {
        // The bind flag is kept as a string preference that defaults to "false"; when not bound,
        // WeChat binding starts, otherwise the binding task reward is claimed.
        String bindWechat = UserSession.getPrefOrDefault(v.getContext(), UserSession.bindWeixin, "false");
        if (!Boolean.parseBoolean(bindWechat)) {
            AppUtils.bindWeiXin(v.getContext(), new ClaimTextRunnable(this));
        } else {
            WelfareApi2.getInstance().obtainTaskAward(new ClaimTaskCallback(this, v.getContext(), "领取任务奖励"), "TASK_BINDING_WECHAT");
        }
    }

    void validateAndSubmit(View v) {
        // Checks run in order and stop at the first failure: avatar (remote URL or local path),
        // nickname, then city. A local photo path takes priority over an existing URL and leads to
        // an upload first.
        if (avatarUrl == null && photoPath == null) {
            showToast("请设置头像");
        } else if (TextUtils.isEmpty(nickname)) {
            showToast("请设置昵称");
        } else if (TextUtils.isEmpty(cityId)) {
            showToast("请选择地区");
        } else if (!TextUtils.isEmpty(photoPath)) {
            uploadAvatar(v);
        } else {
            uploadUserInfo(null);
        }
    }

    public void loginOut(View v) {
        StatsUtils.trackEvent(v.getContext(), "102_my_quit");
        WelfareApi3.logout(new LogoutResponseHandler(this, v));
    }

    void uploadUserInfo(final Runnable r) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("nick", nickname);
        // Avatar is sent only when it differs from the session copy; avatarUrl must be non-null
        // here or equalsIgnoreCase throws.
        if (!avatarUrl.equalsIgnoreCase(UserSession.getUser(this).getAvatar())) {
            requestParams.put("avatar", avatarUrl);
        }
        requestParams.put("sex", sex);
        requestParams.put("cityid", cityId);
        // Car type is likewise sent only when it differs from the session value, parsed the same
        // way as in onCreate.
        if (carType != Integer.parseInt(UserSession.getUser(this).getCarType())) {
            requestParams.put("cartype", carType);
        }
        // Driving years goes as a string, so no license is sent as "-1".
        requestParams.put("driving_years", String.valueOf(drivingAge));
        requestParams.put("signature", signature);
        progressDialog = new ProgressDialog(this);
        WelfareApi3.saveUserInfo(requestParams, new UpdateUserInfoHandler(this, r));
    }

    void uploadAvatar(final View v) {
        File f = new File(photoPath);
        try {
            // If the file does not exist the FileNotFoundException is only printed, so nothing is
            // submitted and no message appears.
            WelfareApi3.uploadTempFile(f, 1, new TempUploadHandler(this, v));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    final void fetchUserProfile() {
        // Reloads the profile with the stored access token; UserInfoSubmitHandler handles the
        // reply.
        WelfareApi3.getLoginInfo(UserSession.getAcToken(this), new UserInfoSubmitHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code, including those meant
        // for PhotoTaker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    nickname = data.getStringExtra("data");
                    nicknameView.setText(nickname);
                    break;
                case 2:
                    signature = data.getStringExtra("data");
                    signatureView.setText(signature);
                    break;
                case 3:
                    // City id arrives as a long extra, defaulting to 0, and is kept as its decimal
                    // string; e.g. 110100 becomes "110100".
                    long cityid = data.getLongExtra("data", 0);
                    cityId = String.valueOf(cityid);
                    String cityName = data.getStringExtra("cityName");
                    areaView.setText(cityName);
                    break;
                case 61002:
                    String domain = data.getStringExtra("domain");
                    avatarUrl = data.getStringExtra("pic");
                    // Only the pic path is stored in avatarUrl; the displayed URL joins domain and
                    // path and passes it through appendImageSuffix with 4.
                    ImageLoader.getInstance().displayImage(CommonUtils.appendImageSuffix(4, domain + avatarUrl), avatarView, CommonUtils.getAvatarImageOptions());
                    break;
                default:
                    photoPicker.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }
}
