/*
 * Collects a second kind of insurance rebate request: name, phone, plate, engine number, a chosen
 * insurer and three document photos. Setup follows the policy-number form, with two extra hint
 * texts read from the launching intent and rendered by TextUtil.buildStyledTextSimple. Photos are
 * tracked in imageMap keyed by file, and the ApplyRebate2 listener, adapter and handler classes
 * are each built with this activity. Once validation passes, toUpload always hands off to
 * submitWithImages, which uploads every photo.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.view.Gravity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.InsuranceWelfareApi;
import api.WelfareApi3;
import app.common.PhotoTaker;
import app.common.TextUtil;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.User;
import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ApplyRebateActivity2 extends BaseActivity {
    /**
     * Each picked photo file mapped to its upload result; a null or empty value marks a file as
     * not yet uploaded, and File keys mean one file counts once toward the three-photo rule.
     */
    HashMap<File, String> imageMap = new HashMap();
    List<Supplier> suppliers;
    ProgressDialog progressDialog;
    /**
     * The chosen insurer; toUpload stops with a toast while it is null.
     */
    Supplier supplier;
    /**
     * Holds the slot tapped most recently in pickPicture.
     */
    ImageView currentImageView;
    /**
     * Read from the launching intent with 0 as the default; any positive id keeps selectBrand from
     * opening the picker.
     */
    long supplierId;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText plateEdit;
    private EditText engineEdit;
    TextView brandView;
    PhotoTaker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supplierId = this.getIntent().getLongExtra("supplierId", 0L);
        this.setContentView(R.layout.activity_cx_apply_rebare2);
        this.initTitle();
        this.nameEdit = (EditText) this.findViewById(R.id.nameEditView);
        this.phoneEdit = (EditText) this.findViewById(R.id.phoneEditView);
        this.plateEdit = (EditText) this.findViewById(R.id.plateEditView);
        this.engineEdit = (EditText) this.findViewById(R.id.engineEditView);
        this.brandView = (TextView) this.findViewById(R.id.brandView);
        User user = UserSession.getUser(this);
        // The nickname is used only when the stored real name is empty; user is dereferenced
        // directly, so a session user must be present.
        String name = UserSession.getPref(this, UserSession.extensionRealName);
        if (TextUtils.isEmpty(name)) {
            name = user.getNickname();
        }

        this.nameEdit.setText(name);
        this.phoneEdit.setText(user.getPhoneNumber());
        this.plateEdit.setText(UserSession.getPref(this, UserSession.extensionLicensePlateNo));

        // Both hints come from intent extras, either may be absent, and each is passed to
        // buildStyledTextSimple as it is.
        String toptip = getIntent().getStringExtra("insurance_50_top_hint");
        String bottomtip = getIntent().getStringExtra("insurance_50_bottom_hint");
        ((TextView) findViewById(R.id.topTipView)).setText(TextUtil.buildStyledTextSimple(toptip));
        ((TextView) findViewById(R.id.bottomTipView)).setText(TextUtil.buildStyledTextSimple(bottomtip));

        this.imagePicker = new PhotoTaker(this);
        this.imagePicker.setSelectListener(new ApplyRebate2ImagePickListener(this));
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("上传照片中");
        // Touches outside the upload dialog cannot close it.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.loadSuppliers();
    }

    private void initTitle() {
        TitleLayout titleLayout = (TitleLayout) this.findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.title_cx_rebate2);
        titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new ApplyRebate2CloseListener(this));
    }

    /**
     * Any new intent sent to a live instance finishes it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.finish();
    }

    private void loadSuppliers() {
        InsuranceWelfareApi.getRebateableInsuranceSupplier(this, new ApplyRebate2SupplierResponseHandler(this, this, "获取可返现的车险服务商列表", 1, true));
    }

    public void selectBrand(View view) {
        if (this.supplierId <= 0L) {
            // A full-width bottom sheet; the width applies only because the edited attributes are
            // set back on the window.
            Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
            dialog.setContentView(R.layout.layout_select_quan);
            ((TextView) dialog.findViewById(R.id.titleView)).setText("请选择车险品牌");
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(attributes);
            ListView listView = (ListView) dialog.findViewById(R.id.listView);
            ApplyRebate2SupplierAdapter adapter = new ApplyRebate2SupplierAdapter(this, this, 17367043, this.suppliers);
            listView.setOnItemClickListener(new ApplyRebate2SupplierPickListener(this, adapter, dialog));
            listView.setAdapter(adapter);
            dialog.show();
        }

    }

    /**
     * Checks stop at the first failure: name, phone, plate, engine number, its length, insurer,
     * then at least three photos; an engine number of 11 characters is rejected, while exactly 10
     * passes.
     */
    public void toUpload(View view) {
        String name = this.nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            this.showToast("请输入姓名");
        } else {
            String phone = this.phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                this.showToast("请输入手机号码");
            } else {
                String plate = this.plateEdit.getText().toString();
                if (TextUtils.isEmpty(plate)) {
                    this.showToast("请输入车牌号码");
                } else {
                    String billNo = this.engineEdit.getText().toString();
                    if (TextUtils.isEmpty(billNo)) {
                        this.showToast("请输入发动机号");
                    } else if (billNo.length() > 10) {
                        this.showToast("发动机号长度应小于10");
                    } else if (this.supplier == null) {
                        this.showToast("请选择车险品牌");
                    } else if (this.imageMap.size() < 3) {
                        this.showToast("请上传共3份材料");
                    } else {
                        // There is no upload-state check here, so every tap that passes validation
                        // reaches submitWithImages.
                        this.submitWithImages(view, name, phone, plate, billNo);
                    }
                }
            }
        }

    }

    /**
     * Shows the progress dialog first, then makes one uploadWelfareImage call per key in imageMap,
     * each with an ApplyRebate2UploadHandler holding the file and the form values.
     */
    public void submitWithImages(View view, String name, String phone, String plate, String billNo) {
        this.progressDialog.show();
        Iterator<File> iterator = this.imageMap.keySet().iterator();

        while (iterator.hasNext()) {
            File file = iterator.next();

            try {
                WelfareApi3.uploadWelfareImage(file, "temp", 5, new ApplyRebate2UploadHandler(this, file, view, name, phone, plate, billNo));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.progressDialog.dismiss();
                this.showToast("照片文件不存在，请重新选择");
                return;
            }
        }

    }

    /**
     * True only if no file maps to a null or empty string; an empty map also gives true.
     */
    final boolean allImagesUploaded() {
        Iterator<File> iterator = this.imageMap.keySet().iterator();

        while (iterator.hasNext()) {
            File file = iterator.next();
            if (TextUtils.isEmpty(this.imageMap.get(file))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a list of the map's values in HashMap iteration order, which need not match the order
     * the photos were added.
     */
    public <T> ArrayList<T> toList(HashMap<File, T> map) {
        ArrayList<T> tArray = new ArrayList<T>(map.size());
        Iterator<T> iterator = map.values().iterator();

        while (iterator.hasNext()) {
            T t = iterator.next();
            tArray.add(t);
        }

        return tArray;
    }

    /**
     * Stores the tapped view, shows a sample image chosen by its id, and wires the two option rows
     * and cancel to listeners holding this activity and the dialog.
     */
    public void pickPicture(View view) {
        this.currentImageView = (ImageView) view;
        Dialog dialog = new Dialog(view.getContext(), R.style.umeng_socialize_popup_dialog_anim);
        dialog.setContentView(R.layout.dialog_car_owner_certify);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        ImageView placeholderView = (ImageView) dialog.findViewById(R.id.imageView);
        dialog.getWindow().setAttributes(attributes);
        int imageRes = 0;
        // imageView2 to imageView4 have their own samples, and every other id gets
        // pic_insurance_order; for example, imageView4 shows the invoice sample.
        switch (view.getId()) {
            case R.id.imageView2:
                imageRes = R.drawable.pic_insurance_number;
                break;
            case R.id.imageView3:
                imageRes = R.drawable.pic_insurance_plate_number;
                break;
            case R.id.imageView4:
                imageRes = R.drawable.pic_insurance_invoice;
                break;
            default:
                imageRes = R.drawable.pic_insurance_order;
        }

        placeholderView.setImageResource(imageRes);
        dialog.findViewById(R.id.textView1).setOnClickListener(new ApplyRebate2FirstOptionListener(this, dialog));
        dialog.findViewById(R.id.textView2).setOnClickListener(new ApplyRebate2SecondOptionListener(this, dialog));
        dialog.findViewById(R.id.cancelView).setOnClickListener(new ApplyRebate2DialogDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK reach the photo picker; all others are dropped.
        if (resultCode == RESULT_OK) {
            this.imagePicker.onActivityResult(requestCode, resultCode, data);
        }

    }
}
