/*
 * Collects a car-insurance rebate request: name, phone, plate, policy number, a chosen insurer and
 * four document photos. onCreate fills the form from the session, attaches a PhotoTaker with its
 * own select listener and starts the supplier request through InsuranceWelfareApi. Picked photos
 * are tracked in imageMap, and the package-level fields such as suppliers, supplier and
 * currentImageView sit next to the listener, adapter and handler classes that are built with this
 * activity. When toUpload finds the form complete and every photo uploaded, it opens
 * SelectRebateWayActivity with the form values and the upload results; otherwise it starts the
 * uploads.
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

public class ApplyRebateActivity extends BaseActivity {
    /**
     * Maps each picked photo file to its upload result; a null or empty value means that file
     * still has to be uploaded, and because File objects are the keys, one file counts only once
     * toward the four-photo rule.
     */
    HashMap<File, String> imageMap = new HashMap();
    /**
     * The insurer list that selectBrand passes to the adapter, as it stands when the picker opens.
     */
    List<Supplier> suppliers;
    ProgressDialog progressDialog;
    /**
     * The chosen insurer; toUpload stops with a toast while it is null and later sends its id as
     * serviceSupplierId.
     */
    Supplier supplier;
    /**
     * The photo slot tapped most recently in pickPicture.
     */
    ImageView currentImageView;
    /**
     * Read from the launching intent with 0 as the default; any positive value stops selectBrand
     * from opening the picker.
     */
    long supplierId;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText plateEdit;
    private EditText policyEdit;
    TextView brandView;
    PhotoTaker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supplierId = this.getIntent().getLongExtra("supplierId", 0L);
        this.setContentView(R.layout.activity_cx_apply_rebare);
        this.initTitle();
        this.nameEdit = (EditText) this.findViewById(R.id.nameEditView);
        this.phoneEdit = (EditText) this.findViewById(R.id.phoneEditView);
        this.plateEdit = (EditText) this.findViewById(R.id.plateEditView);
        this.policyEdit = (EditText) this.findViewById(R.id.policyEditView);
        this.brandView = (TextView) this.findViewById(R.id.brandView);
        // The stored real name wins, and the nickname fills in only when it is empty; user is read
        // without a null check, so a session user must exist here.
        User user = UserSession.getUser(this);
        String name = UserSession.getPref(this, UserSession.extensionRealName);
        if (TextUtils.isEmpty(name)) {
            name = user.getNickname();
        }

        this.nameEdit.setText(name);
        this.phoneEdit.setText(user.getPhoneNumber());
        this.plateEdit.setText(UserSession.getPref(this, UserSession.extensionLicensePlateNo));
        this.imagePicker = new PhotoTaker(this);
        this.imagePicker.setSelectListener(new ApplyRebatePhotoListener(this));
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("上传照片中");
        // Touches outside the progress dialog cannot close it, so it stays up while photos upload.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.loadSuppliers();
    }

    private void initTitle() {
        TitleLayout titleLayout = (TitleLayout) this.findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.title_cx_rebate);
        titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new ApplyRebateCloseListener(this));
    }

    /**
     * A new intent delivered to a running instance closes the screen instead of refilling the
     * form.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.finish();
    }

    private void loadSuppliers() {
        InsuranceWelfareApi.getRebateableInsuranceSupplier(this, new ApplyRebateSupplierResponseHandler(this, this, "获取可返现的车险服务商列表", 1, true));
    }

    public void selectBrand(View view) {
        if (this.supplierId <= 0L) {
            // The picker is a full-width dialog pinned to the bottom; the new width only takes
            // effect because the changed attributes are written back with setAttributes.
            Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
            dialog.setContentView(R.layout.layout_select_quan);
            ((TextView) dialog.findViewById(R.id.titleView)).setText("请选择车险品牌");
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(attributes);
            ListView listView = (ListView) dialog.findViewById(R.id.listView);
            ApplyRebateSupplierAdapter adapter = new ApplyRebateSupplierAdapter(this, this, 17367043, this.suppliers);
            listView.setOnItemClickListener(new ApplyRebateSupplierPickListener(this, adapter, dialog));
            listView.setAdapter(adapter);
            dialog.show();
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name, phone, plate,
     * policy, insurer, then at least four photos; for example, a filled form with three photos
     * shows the four-materials message and uploads nothing.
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
                    String policy = this.policyEdit.getText().toString();
                    if (TextUtils.isEmpty(policy)) {
                        this.showToast("请输入保单号");
                    } else if (this.supplier == null) {
                        this.showToast("请选择车险品牌");
                    } else if (this.imageMap.size() < 4) {
                        this.showToast("请上传共4份材料");
                    } else if (this.allImagesUploaded()) {
                        Intent intent = new Intent(view.getContext(), SelectRebateWayActivity.class);
                        // data, comeFrom, type, returnMoney and couponId are copied from this
                        // activity's own intent, and each defaults to zero when absent.
                        intent.putExtra("data", this.getIntent().getLongExtra("data", 0L));
                        intent.putExtra("userName", name);
                        intent.putExtra("phone", phone);
                        intent.putExtra("plateNo", plate);
                        intent.putExtra("billNo", policy);
                        intent.putExtra("comeFrom", this.getIntent().getIntExtra("comeFrom", 0));
                        intent.putExtra("type", this.getIntent().getIntExtra("type", 0));
                        intent.putExtra("serviceSupplierId", this.supplier.getId());
                        intent.putExtra("returnMoney", this.getIntent().getDoubleExtra("returnMoney", 0.0D));
                        intent.putExtra("couponId", this.getIntent().getLongExtra("couponId", 0L));
                        // The next screen receives the upload result strings, not the local files.
                        intent.putStringArrayListExtra("images", this.toList(this.imageMap));
                        this.startActivity(intent);
                    } else {
                        this.submitWithImages(view, name, phone, plate, policy);
                    }
                }
            }
        }

    }

    /**
     * Shows the progress dialog, then makes one uploadWelfareImage call for each key in imageMap,
     * each with its own ApplyRebateUploadHandler holding the file and the form values; files that
     * already have a result are sent as well.
     */
    public void submitWithImages(View view, String name, String phone, String plate, String policy) {
        this.progressDialog.show();
        Iterator<File> iterator = this.imageMap.keySet().iterator();

        while (iterator.hasNext()) {
            File file = iterator.next();

            try {
                WelfareApi3.uploadWelfareImage(file, "temp", 5, new ApplyRebateUploadHandler(this, file, view, name, phone, plate, policy));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.progressDialog.dismiss();
                this.showToast("照片文件不存在，请重新选择");
                return;
            }
        }

    }

    /**
     * Returns true only when every file maps to a non-empty string; an empty map also returns
     * true, but toUpload checks the size first.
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
     * Copies the map's values into a list sized to the map; the order follows HashMap iteration,
     * which need not match the order the photos were picked.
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
     * Opens a bottom sheet for one photo slot: it stores the tapped view in currentImageView,
     * chooses a sample image by view id, and gives the two option rows and the cancel row
     * listeners that hold this activity and the dialog.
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
        // imageView2, imageView3 and imageView4 each get their own sample, and any other id falls
        // to pic_insurance_order; for example, tapping imageView3 shows the plate-number sample.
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
        dialog.findViewById(R.id.textView1).setOnClickListener(new ApplyRebateFirstOptionListener(this, dialog));
        dialog.findViewById(R.id.textView2).setOnClickListener(new ApplyRebateSecondOptionListener(this, dialog));
        dialog.findViewById(R.id.cancelView).setOnClickListener(new ApplyRebateDialogDismissListener(this, dialog));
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
