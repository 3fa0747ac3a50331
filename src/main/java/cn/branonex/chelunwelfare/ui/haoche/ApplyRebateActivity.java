/*
 * Collects the photos a rebate application needs and uploads them. Tapping an image slot stores it
 * in pendingImage and opens a bottom dialog that shows a sample page; the dialog listeners and
 * ImagePickListener work with PhotoTaker to choose a photo. pictures maps each chosen file to a
 * string value. nextStep starts uploads only when five files are held, and every upload runs under
 * one shared progress dialog. allPicturesFilled reports whether every file has a non-empty value,
 * and toList gathers the values.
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
import android.widget.ImageView;

import api.WelfareApi3;

import app.common.PhotoTaker;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class ApplyRebateActivity extends BaseActivity {
    /**
     * Built in onCreate; it receives the activity results that onActivityResult forwards.
     */
    PhotoTaker picker;
    /**
     * Key is the chosen file and value is its string; size counts distinct files, which is what
     * nextStep checks.
     */
    HashMap<File, String> pictures = new HashMap<>();
    ProgressDialog progressDialog;
    /**
     * The slot tapped last, set by showPickDialog before its dialog opens.
     */
    ImageView pendingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        picker = new PhotoTaker(this);
        picker.setSelectListener(new ImagePickListener(this));
        // Chosen photos are sized to 480 by 480 by PhotoTaker.
        picker.setOutputSize(480, 480);

        setContentView(R.layout.activity_apply_rebate);
        initTitle();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("上传照片中");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initTitle() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.rebate);
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new CloseClickListener(this));
    }

    public void nextStep(View view) {
        // Counts files, not filled values, so five chosen files pass even if none has a value yet;
        // with 4 files the toast shows instead.
        if (pictures.size() < 5) {
            showToast("请上传共5份材料");
        }
        else {
            uploadImage(view);
        }
    }

    public void uploadImage(View view) {
        progressDialog.show();

        // One upload per file starts at once, all under the same progress dialog. A file that is
        // not found closes the dialog, tells the user, and no further uploads start.
        for (final File file : pictures.keySet()) {
            try {
                WelfareApi3.uploadWelfareImage(file, "temp", 5, new RebateUploadCallback(this, file, view));
            }
            catch (FileNotFoundException fex) {
                fex.printStackTrace();
                progressDialog.dismiss();
                showToast("照片读取失败，请重新选择");
                return;
            }
        }
    }

    /**
     * An empty map returns true, because the loop finds no empty value.
     */
    final boolean allPicturesFilled() {
        for (File file : pictures.keySet()) {
            if (TextUtils.isEmpty(pictures.get(file))) {
                return false;
            }
        }

        return true;
    }

    /**
     * The list follows HashMap iteration order, not the order of the slots on screen.
     */
    public <T> ArrayList<T> toList(HashMap<File, T> data) {
        ArrayList<T> list = new ArrayList<>(data.size());

        for (T urls : data.values()) {
            list.add(urls);
        }

        return list;
    }

    public void pickPicture(View view) {
        ImageView imageView = (ImageView) view;
        // Ids without a case open no dialog.
        switch (imageView.getId()) {
            case R.id.imageView1:
                showPickDialog(imageView, R.drawable.pic_commission_front_page);
                break;

            case R.id.imageView2:
                showPickDialog(imageView, R.drawable.pic_commission_first_page);
                break;

            case R.id.imageView3:
                showPickDialog(imageView, R.drawable.pic_commission_fourth_page);
                break;

            case R.id.imageView5:
                showPickDialog(imageView, R.drawable.pic_transition_first_page);
                break;

            case R.id.imageView6:
                showPickDialog(imageView, R.drawable.pic_transition_second_page);
                break;
        }
    }

    private void showPickDialog(ImageView imageView, int picResId) {
        // Stored on the activity, where the dialog listeners and ImagePickListener, which are
        // given the activity, can reach it.
        pendingImage = imageView;

        final Dialog dialog = new Dialog(imageView.getContext(),
                R.style.umeng_socialize_popup_dialog_anim);
        dialog.setContentView(R.layout.dialog_car_owner_certify);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // Width is set on the window attributes and written back, so the dialog spans the full
        // screen width at the bottom.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        ImageView viewPic = (ImageView) dialog.findViewById(R.id.imageView);
        viewPic.setImageResource(picResId);

        dialog.findViewById(R.id.textView1).setOnClickListener(new RebateDialogCancelListener(this, dialog));

        dialog.findViewById(R.id.textView2).setOnClickListener(new RebateDialogConfirmListener(this, dialog));

        dialog.findViewById(R.id.cancelView).setOnClickListener(new RebateDialogDismissListener(this, dialog));

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are not forwarded, so the picker only ever sees RESULT_OK.
        if (resultCode == RESULT_OK) {
            picker.onActivityResult(requestCode, resultCode, data);
        }
    }
}
