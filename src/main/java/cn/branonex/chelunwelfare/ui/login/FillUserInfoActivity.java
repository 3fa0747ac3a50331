/*
 * Completes a new account after a third-party sign-in. It shows sex, avatar and nickname taken
 * from the "data" bundle, then collects avatar, age, car type, city, phone and SMS code. The
 * pickers and onActivityResult gather their choices into the shared params. submit checks every
 * field in a fixed order, adds the tokens and, if the avatar is still a local file, uploads it
 * first. Otherwise it posts to "oauth/weixin" or "oauth/sina" depending on the "type" extra. A
 * phone-status check has to come before any SMS code request.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import api.UserApi;
import api.WelfareApi2;
import app.common.CommonUtils;
import app.common.CountDownTimer;
import app.common.PhotoTaker;
import app.ui.TextLengthUtils;
import app.ui.ValidateUtils;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.main.CarTypeListActivity;
import cn.branonex.chelunwelfare.ui.main.CityListActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

public class FillUserInfoActivity extends BaseActivity {
    /**
     * Index 0 is shown for a sent value of 0 and index 1 for 1, so the array order must match the
     * "sex" value stored in params.
     */
    final String[] sexOptions = new String[]{"女", "男"};
    private final String[] photoOptions = new String[]{"立即拍照", "相册导入", "设计师作品"};
    ImageView avatarView;
    TextView sexView;
    TextView ageView;
    TextView carTypeView;
    private TextView cityView;
    private TextView nicknameView;
    private TextView phoneView;
    PhotoTaker photoPicker;
    /**
     * A local file path for the avatar. submit accepts it as a valid avatar until a server path is
     * stored under "avatar".
     */
    String avatarPath;
    private TextView captchaView;
    /**
     * Gathers the form as the user goes. sex, birthday, cartype, cityid and avatar arrive here
     * before submit, which then adds nick, phone, captcha and the tokens.
     */
    RequestParams params = new RequestParams();
    private CountDownTimer countdown = new FillUserInfoCountdownTimer(this, 1000l);
    TextView getCaptchaView;
    /**
     * Starts false, and no method in this class sets it. While it is false, getCaptcha only checks
     * the phone number and never asks for a code.
     */
    boolean phoneVerified = false;

    private LocalBroadcastManager broadcastManager;
    /**
     * Read from the "type" extra, default 0. A value of 0 selects the weixin path and adds
     * refresh_token, unionid and openid; any other value selects the sina path.
     */
    private int type;
    private Bundle data;
    ProgressDialog progressDialog;

    public FillUserInfoActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.data = this.getIntent().getBundleExtra("data");
        this.type = this.getIntent().getIntExtra("type", 0);
        this.setContentView(R.layout.activity_fill_userinfo);
        this.initTitleBar();
        this.avatarView = (ImageView) this.findViewById(R.id.photoView);
        this.sexView = (TextView) this.findViewById(R.id.sexView);
        this.ageView = (TextView) this.findViewById(R.id.ageView);
        this.carTypeView = (TextView) this.findViewById(R.id.carTypeView);
        this.cityView = (TextView) this.findViewById(R.id.cityView);
        this.nicknameView = (TextView) this.findViewById(R.id.nicknameView);

        this.phoneView = (TextView) this.findViewById(R.id.phoneEditView);
        this.captchaView = (TextView) this.findViewById(R.id.captchaView);
        this.getCaptchaView = (TextView) this.findViewById(R.id.getCaptchaView);
        String weixinSex;
        // The value "1" shows index 1 and stores 1, and any other non-empty value shows index 0
        // and stores 0. With no value, "sex" stays unset.
        if (!TextUtils.isEmpty(weixinSex = data.getString("sex"))) {
            this.sexView.setText(this.sexOptions[weixinSex.equals("1") ? 1 : 0]);
            this.params.put("sex", weixinSex.equals("1") ? 1 : 0);
        }

        String weixinAvatar;
        if (!TextUtils.isEmpty(weixinAvatar = data.getString("avatar"))) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            AvatarImageLoadListener loadListener = new AvatarImageLoadListener(this);
            imageLoader.displayImage(weixinAvatar, this.avatarView, CommonUtils.getPlainImageOptions(), loadListener);
        }

        String weixinNickname;
        if (!TextUtils.isEmpty(weixinNickname = data.getString("nickname"))) {
            String  nickname = weixinNickname;
            // A nickname longer than 10 by TextLengthUtils' count is cut to its first 10 chars,
            // the same limit that submit enforces.
            if (TextLengthUtils.getCharLength(weixinNickname) > 10.0F) {
                nickname = weixinNickname.substring(0, 10);
            }

            this.nicknameView.setText(nickname);
        }

        this.photoPicker = new PhotoTaker(this, new AvatarPickCallback(this));
        this.broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiver_tag_car_model");
        // The receiver field is already set at this point because field initializers run during
        // construction. Its registration here is matched by the unregister in onDestroy.
        this.broadcastManager.registerReceiver(this.carModelReceiver, intentFilter);
        // This key has no phone number in it, so one cooldown covers every number typed on this
        // screen. Unlike the other screens, an expired cooldown does not send a request on its
        // own.
        long sp = PreferenceManager.getDefaultSharedPreferences(this).getLong("time_captcha_send", 0l);
        int delta = (int) ((System.currentTimeMillis() - sp) / 1000l);
        if (delta < 60) {
            this.getCaptchaView.setEnabled(false);
            this.countdown.start((60 - delta) * 1000);
        }

        // The Holo light theme is available from API 11 only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            this.progressDialog = new ProgressDialog(this);
        }

    }

    private void initTitleBar() {
        TitleLayout titleLayout = (TitleLayout) this.findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.fill_info);
        titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new CancelClickListener(this));
        titleLayout.addTextItem(false, R.string.submit).setOnClickListener(new SubmitClickListener(this));
    }

    final void submit(Context context) {
        // Either a server path from the designer-works result or a locally picked file counts as
        // an avatar. Having neither skips every other check and only shows the avatar toast.
        if (params.has("avatar") || !TextUtils.isEmpty(this.avatarPath)) {
            String nickname = this.nicknameView.getText().toString();
            if (TextUtils.isEmpty(nickname)) {
                this.showToast("请输入昵称");
                return;
            }

            // The checks run in screen order and stop at the first failure with its own toast, so
            // only one problem is reported per tap.
            if (nickname.length() < 1 || TextLengthUtils.getCharLength(nickname) > 10.0F) {
                this.showToast("昵称必须1~10个字");
                return;
            }

            String phone = this.phoneView.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                this.showToast("请输入手机号码");
                return;
            }

            if (!ValidateUtils.isPhoneNumber(phone)) {
                this.showToast("手机号格式不正确");
                return;
            }

            String captcha = this.captchaView.getText().toString();
            if (TextUtils.isEmpty(captcha)) {
                this.showToast("请输入验证码");
                return;
            }

            if (!ValidateUtils.isPostalCode(captcha)) {
                this.showToast("验证码格式不正确");
                return;
            }

            // These three keys are only present once their picker has returned a value, which is
            // why they are checked in params and not in views.
            if (!params.has("birthday")) {
                this.showToast("请选择年龄");
                return;
            }

            if (!params.has("cartype")) {
                this.showToast("请选择车型");
                return;
            }

            if (!params.has("cityid")) {
                this.showToast("请选择城市");
                return;
            }

            // Added only after every check passes. A second submit overwrites the same keys, so
            // entries do not pile up.
            params.put("nick", nickname);
            params.put("phone", phone);
            params.put("captcha", captcha);
            params.put("access_token", this.data.getString("access_token"));
            if (this.type == 0) {
                params.put("refresh_token", this.data.getString("refresh_token"));
                params.put("unionid", this.data.getString("unionid"));
                params.put("openid", this.data.getString("openid"));
            }

            // A local avatar must be uploaded before the profile can go out. With a server path
            // already stored, the profile goes out straight away.
            if (!this.params.has("avatar")) {
                this.uploadAvatar(context);
            } else {
                this.submitOauthInfo(context);
            }
        } else {
            this.showToast("请选择头像");
        }
    }

    void uploadAvatar(Context context) {
        File uploadFile = new File(this.avatarPath);

        try {
            UserApi.uploadImage(new AvatarUploadCallback(this, context, "上传用户头像", true), uploadFile, 1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            this.showToast("头像读取失败，请重新选择头像");
        }

    }

    private void submitOauthInfo(Context context) {
        progressDialog.setMessage("请稍等...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        UserApi userApi = UserApi.getInstance();
        TokenSaveCallback request;
        request = new TokenSaveCallback(this, context, "补全资料");
        // Only type 0 maps to "oauth/weixin", and every other type goes to "oauth/sina".
        String apiPath = this.type == 0 ? "oauth/weixin" : "oauth/sina";
        userApi.submit(request, apiPath, this.params);
    }

    public void selectPhoto(View view) {
        CommonUtils.createAlertDialogBuilder2(this).setTitle("设置头像").setItems(this.photoOptions, new AvatarDialogListener(this, view)).setNegativeButton("取消", null).show();
    }

    public void selectSex(View view) {
        CommonUtils.createAlertDialogBuilder2(view.getContext()).setTitle("选择性别").setItems(this.sexOptions, new SexDialogListener(this)).setNegativeButton("取消", null).show();
    }

    public void selectAge(View view) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens 30 years before today.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        (new DatePickerDialog(view.getContext(), new BirthdayPickerListener(this), year - 30, month, day)).show();
    }

    public void getCaptcha(View view) {
        String phone = this.phoneView.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            this.showToast("请先输入手机号码");
            return;
        }

        // The first tap only checks the number's status. A code is requested on a later tap, once
        // phoneVerified is true.
        if (!this.phoneVerified) {
            this.checkPhone(phone, view);
        } else {
            // Disable, countdown, request and timestamp happen in this order. The saved time is
            // what onCreate reads to resume a cooldown that is still running.
            view.setEnabled(false);
            this.countdown.start(60000l);
            this.requestCaptcha(view.getContext(), phone);
            PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putLong("time_captcha_send", System.currentTimeMillis()).apply();
        }
    }

    public void checkPhone(String phone, View view) {
        // The button stays disabled while the status check runs, and the callback gets the view
        // along with everything else.
        view.setEnabled(false);
        UserApi userApi = UserApi.getInstance();
        FillUserInfoCaptchaCallback callback = new FillUserInfoCaptchaCallback(this, this, "判断手机号状态", true, view);
        userApi.testPhone(callback, phone);
    }

    private void requestCaptcha(Context context, String phone) {
        StatsUtils.trackEvent(this, "100_reg_code");
        UserApi userApi = UserApi.getInstance();
        FillUserInfoSmsCallback smsCallback = new FillUserInfoSmsCallback(this, context, "获取验证码");
        userApi.getCaptcha(smsCallback, phone);
    }

    public void selectCarType(View view) {
        this.startActivity(new Intent(this, CarTypeListActivity.class));
    }

    public void selectCity(View view) {
        // Request code 3 is the one handled by case 3 in onActivityResult.
        this.startActivityForResult(new Intent(this, CityListActivity.class), 3);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored here, including those meant for
        // the photo picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    // A missing id defaults to 0, which is still stored as the string "0".
                    long id = data.getLongExtra("data", 0l);
                    String provincialCity = data.getStringExtra("cityName");
                    this.cityView.setText(provincialCity);
                    this.params.put("cityid", String.valueOf(id));
                    break;
                case 61002:
                    String cid = data.getStringExtra("domain");
                    String path = data.getStringExtra("pic");
                    // The domain and path together form the display URL with suffix 4. Only the
                    // path is stored as "avatar", which from then on lets submit skip the upload.
                    String imageURL = CommonUtils.appendImageSuffix(4, cid + path);
                    ImageLoader.getInstance().displayImage(imageURL, this.avatarView, CommonUtils.getAvatarImageOptions());
                    this.params.put("avatar", path);
                    break;
                default:
                    // Any other request code, such as one from the camera or gallery, goes to the
                    // photo picker, but only when the result is RESULT_OK.
                    this.photoPicker.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    void loadUserData(String uid) {
        UserApi userApi = UserApi.getInstance();
        FillUserInfoPhoneCheckCallback request;
        request = new FillUserInfoPhoneCheckCallback(this, this, "获取用户数据");
        userApi.getLoginInfo(request, uid);
    }

    void exchangeUserId(String uid, ProgressDialog dialog) {
        WelfareApi2 welfareApi2 = WelfareApi2.getInstance();
        FillUserInfoUserIdCallback userIdRequest = new FillUserInfoUserIdCallback(this, this, "交换内部用户ID", dialog);
        welfareApi2.exchangeUserId(uid, userIdRequest);
    }

    /**
     * Sends three independent requests with no ordering between their replies.
     */
    public void loadUserInfo() {
        WelfareApi2 welfareApi2 = WelfareApi2.getInstance();
        FillUserInfoSubmitCallback infoRequest = new FillUserInfoSubmitCallback(this, this, "获取用户统计数据");
        welfareApi2.getUserStatsInfo(infoRequest);
        //加载用户扩展
        WelfareApi2 welfareApi = WelfareApi2.getInstance();
        FillUserInfoExtensionCallback extensionRequest = new FillUserInfoExtensionCallback(this, this, "获取用户扩展数据");
        welfareApi.getUserExtension(extensionRequest);
        WelfareApi2 welfareApi2_ = WelfareApi2.getInstance();
        FillUserInfoCountCallback countHttpRequest = new FillUserInfoCountCallback(this, this, "获取用户新消息数量");
        welfareApi2_.getNewMessageCount(countHttpRequest);
    }

    final void goToMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Clears the task, so MainActivity becomes the only screen and Back cannot return to this
        // form.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    protected void onDestroy() {
        super.onDestroy();
        this.countdown.cancel();
        // Matches the registration in onCreate. Without it the local broadcast manager would keep
        // a reference to this activity.
        this.broadcastManager.unregisterReceiver(this.carModelReceiver);
    }

    /**
     * Declared last but set when the activity is constructed, so it is never null when onCreate
     * registers it.
     */
    private BroadcastReceiver carModelReceiver = new CarModelReceiver(this);

}
