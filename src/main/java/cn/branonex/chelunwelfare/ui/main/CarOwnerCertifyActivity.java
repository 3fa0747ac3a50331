/*
 * Collects a car-owner certification request made of a car type, a driving licence photo and three
 * car photos. The car type comes in through a receiver registered on a local broadcast manager for
 * the life of the screen. Photo picks come from a PhotoTaker that is fed from onActivityResult.
 * Each photo has a local path field and an uploaded url field. certify validates the choices, then
 * either submits at once when all four urls exist or starts all four uploads behind a progress
 * dialog. submitApply sends the car type id and the four urls through UserApi.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import api.UserApi;
import api.WelfareApi3;
import app.common.CommonUtils;
import app.common.Logger;
import app.common.PhotoTaker;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 车主认证
 *
 */
public class CarOwnerCertifyActivity extends BaseActivity {

    TextView carTypeView;
    /**
     * Remembers which image view was tapped in pickPicture.
     */
    ImageView currentImageView;
    private ImageView certificateView;

    PhotoTaker imagePicker;
    ProgressDialog progressDialog;

    /**
     * certify checks the path fields, while isUploadComplete checks the url fields.
     */
    String licensePath, licenseUrl;

    String frontPhotoPath, frontPhotoUrl;

    String sidePhotoPath, sidePhotoUrl;

    String backPhotoPath, backPhotoUrl;

    /**
     * The value 0 means no car type has been chosen. certify refuses to go on while the id is 0 or
     * empty.
     */
    String carTypeId = "0";

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver carModelReceiver;

    /**
     * The receiver is built here so it already exists when onCreate registers it and when
     * onDestroy unregisters it.
     */
    public CarOwnerCertifyActivity() {
        carModelReceiver = new CarModelReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach the car model receiver.
        filter.addAction("receiver_tag_car_model");
        broadcastManager.registerReceiver(carModelReceiver, filter);

        imagePicker = new PhotoTaker(this);
        // The picker is tied to this activity and reports chosen images to the certify pick
        // callback.
        imagePicker.setSelectListener(new CertifyImagePickCallback(this));

        setContentView(R.layout.activity_car_owner_certify);
        initTitleBar();

        carTypeView = (TextView) findViewById(R.id.carTypeView);

        ((TextView) findViewById(R.id.phoneView)).setText(UserSession.getUser(this).getPhoneNumber());

        certificateView = (ImageView) findViewById(R.id.imageView);

        // progressDialog
        progressDialog = CommonUtils.createProgressDialog((Context) this);
        progressDialog.setMessage("上传照片中");
        // The dialog stays open during uploads, because touches outside it do not dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initTitleBar() {
        final TitleLayout2 tl = (TitleLayout2) findViewById(R.id.titleLayout);
        tl.getTitleView().setText(R.string.title_apply_certify);
        tl.addImageButton(9, R.drawable.icon_title_back, new CertifyCloseClickListener(this));
    }

    /**
     * 选择车型
     */
    public void selectCarType(View v) {
        // Starts the car type list with request code 1 and extra_type set to false.
        startActivityForResult(new Intent(v.getContext(), CarTypeListActivity.class).putExtra("extra_type", false),
                1);
    }

    /**
     * 添加照片
     */
    public void selectPhoto(View v) {
        final Dialog d = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
        d.setContentView(R.layout.dialog_car_owner_certify);
        final WindowManager.LayoutParams p = d.getWindow().getAttributes();
        // Bottom gravity and a MATCH_PARENT width make the dialog span the screen width at the
        // bottom edge.
        d.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        d.getWindow().setAttributes(p);

        d.findViewById(R.id.textView1).setOnClickListener(
                new CertifyDialogConfirmListener(this, d));
        d.findViewById(R.id.textView2).setOnClickListener(new CertifyDialogCancelListener(this, d));
        d.findViewById(R.id.cancelView).setOnClickListener(
                new CertifyDialogDismissListener(this, d));
        d.show();
    }

    /**
     * 为点击的图片选择照片
     */
    public void pickPicture(View v) {
        // Stored before the dialog opens, so later steps can tell which of the photo views was
        // tapped.
        currentImageView = (ImageView) v;

        final Dialog d = new Dialog(v.getContext(), R.style.umeng_socialize_popup_dialog_anim);
        d.setContentView(R.layout.dialog_car_owner_certify);
        WindowManager.LayoutParams p = d.getWindow().getAttributes();
        d.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        d.getWindow().setAttributes(p);

        // Sets the dialog's preview image. It is the licence image by default and the transparent
        // drawable for imageView1 through imageView4; tapping imageView2, for example, gives the
        // transparent one.
        int resId = R.drawable.user_auth_license_img;

        switch (v.getId()) {
            case R.id.imageView1: {
                resId = R.drawable.transparent;
                break;
            }
            case R.id.imageView2: {
                resId = R.drawable.transparent;
                break;
            }
            case R.id.imageView3: {
                resId = R.drawable.transparent;
                break;
            }
            case R.id.imageView4: {
                resId = R.drawable.transparent;
                break;
            }
        }

        ((ImageView) d.findViewById(R.id.imageView)).setImageResource(resId);

        d.findViewById(R.id.textView1).setOnClickListener(
                new CertifyDialogRetryListener(this, d));
        d.findViewById(R.id.textView2).setOnClickListener(new CertifyDialogRetryCancelListener(this, d));
        d.findViewById(R.id.cancelView).setOnClickListener(new CertifyDialogCloseListener(this, d));
        d.show();
    }

    /**
     * 提交
     */
    public void certify(View v) {
        StatsUtils.trackEvent(this, "102_my_vip_submit");

        // pre-check
        if (TextUtils.isEmpty(carTypeId) || "0".equals(carTypeId)) {
            showToast("准车主不支持认证，请选择车型");
            return;
        }

        // The licence only needs a non-null path, while the three car photos must also be
        // non-empty.
        if (licensePath == null) {
            showToast("请先上传行驶证后再提交");
            return;
        }

        if (TextUtils.isEmpty(frontPhotoPath) || TextUtils.isEmpty(sidePhotoPath) || TextUtils.isEmpty(backPhotoPath)) {
            showToast("请上传共3份汽车照片");
            return;
        }

        // When every url already exists, nothing is uploaded again and the apply call goes out
        // directly. Otherwise all four files are uploaded again, even those that already have a
        // url.
        if (isUploadComplete()) {
            submitApply();
        } else {
            uploadImages();
        }
    }

    /**
     * True only when all four urls are non-null. An empty string still counts as uploaded.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    final boolean isUploadComplete() {
        return licenseUrl != null
                && frontPhotoUrl != null
                && sidePhotoUrl != null
                && backPhotoUrl != null;
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // The progress dialog opens before any upload starts.
        progressDialog.show();

        StatsUtils.trackEvent(this, "102_my_vip_info");

        // Each upload has its own try, so a missing file for one photo prints a stack trace and
        // the other uploads are still started.
        try {
            WelfareApi3.uploadImage(new File(licensePath), "temp", 5,
                    new CarOwnerCertifyCallback(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            WelfareApi3.uploadImage(new File(frontPhotoPath), "temp", 5, new CertifyFrontUploadHandler(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // The side photo goes through uploadTempFile with type 1, while the other three go
            // through uploadImage with the temp folder and type 5.
            WelfareApi3.uploadTempFile(new File(sidePhotoPath), 1, new CertifyBackUploadHandler(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            WelfareApi3.uploadImage(new File(backPhotoPath), "temp", 5,
                    new CertifyHandUploadHandler(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    final void submitApply() {
        Logger.debug("WelfareLog", "applyAuthUser");
        // The urls are passed in the order licence, front, side, back after the car type id.
        UserApi.getInstance().submitAuthApply(
                new CertifySubmitHandler(this, this, "汽车名片认证"), carTypeId, licenseUrl,
                frontPhotoUrl, sidePhotoUrl, backPhotoUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach the picker, so cancelled picks are dropped here.
        if (resultCode == Activity.RESULT_OK) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the receiver is not kept past this screen.
        broadcastManager.unregisterReceiver(carModelReceiver);
    }
}
