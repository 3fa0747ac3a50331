/*
 * Collects a loan applicant's profile and returns it to the caller. An ApplyParamModel arrives in
 * the intent extra, or a new one is created, and is shared by every handler. Each row opens a
 * single-choice dialog. A confirmed choice writes the option's position into the model through
 * reflective get/set calls named after paramNames, and stores a weight string in the model's
 * percent map under the same name. The typed certificate number sets or clears the certificate
 * weight through validateCertificate. On finish the number is copied into the model, which goes
 * back with RESULT_OK.
 */
package cn.branonex.dalribex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

import cn.branonex.dalribex.model.ApplyParamModel;
import cn.branonex.dalribex.widget.CustomEditText;
import app.ui.DialogUtils;
import app.ui.IdCardUtils;
import app.ui.NumberUtils;
import app.ui.ToastUtils;

/**
 * 补充资料
 */
public class ApplyLoanFillInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key used both to read the incoming model in onCreate and to return the updated model
     * in finish.
     */
    public static String EXTRA_MODEL_KEY = "extral_model";

    /**
     * Its int fields hold positions in the matching option arrays; onCreate treats a negative
     * value as nothing chosen yet.
     */
    ApplyParamModel model;

    /**
     * Item checked in the currently open dialog; it is a field so the positive-button handler can
     * read what the radio handler wrote, and it is reloaded from the model each time
     * showOptionDialog runs.
     */
    int selectedIndex;

    View mainView;

    public View  careerLayout, incomeLayout, certificateLayout, drivingLicenseLayout, maritalLayout, creditLayout, educationLayout, houseLayout, insuranceLayout, fundsLayout,certificateNumberLayout;

    public TextView career, income, certificate, drivingLicense,marital, credit, education, house, insurance, funds;

    public CustomEditText certificateNumber1;

    public ImageView certificateArrow;

    /**
     * Position in each array is the value stored in the model, e.g. picking "上班族" stores 1 for
     * career, so reordering entries changes the meaning of saved models.
     */
    public String[] careerOptions = {"事业单位", "上班族", "企业主", "个体户", "无固定工作"};
    public String[] incomeOptions = {"3000元以下", "3000-5000元", "5000-8000元", "8000-12000元", "12000-20000元", "20000元以上"};
    public String[] certificateOptions = {"身份证", "护照", "军官证"};
    public String[] drivingLicenseOptions = {"有驾照(考取中)", "无驾照"};
    public String[] maritalOptions = {"单身", "已婚"};
    public String[] creditOptions = {"信用良好", "少数预期", "长期多次逾期", "无信用记录"};
    public String[] educationOptions = {"初中及以下", "高中或技校或职业学校", "大专", "本科", "硕士及以上"};
    public String[] houseOptions = {"自有全款房", "自由贷款房", "租赁"};
    public String[] insuranceOptions = {"有本地社保", "无本地社保"};
    public String[] fundsOptions = {"有公积金", "无公积金"};

    /**
     * Each name, with its first letter upper-cased and prefixed by get/set, must match an int
     * accessor on the model, e.g. "houseState" maps to getHouseState/setHouseState; the same names
     * key the percent map, with entry 2 shared by the certificate dialog and validateCertificate.
     */
    public static String[] paramNames = {
            "career", "income", "certificateType", "isHaveDrivingLicense",
            "maritalStatus", "credit", "education", "houseState", "insurance", "funds", "userName", "userTel"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_loan_fill_info);

        initToolbar();

        // getSerializableExtra gives null when the caller passed no model, so a blank model is
        // used instead.
        model = (ApplyParamModel) getIntent().getSerializableExtra(EXTRA_MODEL_KEY);
        if (model == null) {
            model = new ApplyParamModel();
        }

        mainView = findViewById(R.id.main_apply_view);

        careerLayout = findViewById(R.id.layout_one);
        career = (TextView) findViewById(R.id.tv_one_content);
        careerLayout.setOnClickListener(this);

        incomeLayout = findViewById(R.id.layout_two);
        income = (TextView) findViewById(R.id.tv_two_content);
        incomeLayout.setOnClickListener(this);

        certificateLayout = findViewById(R.id.layout_three);
        certificate = (TextView) findViewById(R.id.tv_three_content);
        certificateLayout.setOnClickListener(this);

        certificateNumberLayout = findViewById(R.id.layout_four);
        certificateNumber1 = (CustomEditText) findViewById(R.id.et_four_content);
        certificateNumber1.setOnBackKeyListener(new BackKeyListener(this));
        certificateArrow = (ImageView) findViewById(R.id.iv_four_go);
        certificateNumberLayout.setOnClickListener(this);

        certificateNumber1.clearFocus();
        certificateNumber1.setCursorVisible(false);

        drivingLicenseLayout = findViewById(R.id.layout_five);
        drivingLicense = (TextView) findViewById(R.id.tv_five_content);
        drivingLicenseLayout.setOnClickListener(this);


        maritalLayout = findViewById(R.id.layout_six);
        marital = (TextView) findViewById(R.id.tv_six_content);
        maritalLayout.setOnClickListener(this);

        creditLayout = findViewById(R.id.layout_seven);
        credit = (TextView) findViewById(R.id.tv_seven_content);
        creditLayout.setOnClickListener(this);

        educationLayout = findViewById(R.id.layout_eight);
        education = (TextView) findViewById(R.id.tv_eight_content);
        educationLayout.setOnClickListener(this);

        houseLayout = findViewById(R.id.layout_nine);
        house = (TextView) findViewById(R.id.tv_nine_content);
        houseLayout.setOnClickListener(this);

        insuranceLayout = findViewById(R.id.layout_ten);
        insurance = (TextView) findViewById(R.id.tv_ten_content);
        insuranceLayout.setOnClickListener(this);

        fundsLayout = findViewById(R.id.layout_eleven);
        funds = (TextView) findViewById(R.id.tv_eleven_content);
        fundsLayout.setOnClickListener(this);

        // 填充默认数据
        if (model.getCareer() >= 0) {
            career.setText(NumberUtils.nullToEmpty(careerOptions[model.getCareer()]));
        }
        if (model.getIncome() >= 0) {
            income.setText(NumberUtils.nullToEmpty(incomeOptions[model.getIncome()]));
        }
        if (model.getCertificateType() >= 0) {
            certificate.setText(NumberUtils.nullToEmpty(certificateOptions[model.getCertificateType()]));
        }
        // The number must be restored before the arrow check below, which reads it back from the
        // field.
        this.certificateNumber1.setText(NumberUtils.nullToEmpty(model.getCertificateNumber()));

        String certificateNumberStr = certificateNumber1.getText().toString();
        // The arrow is a warning marker. With a number present and the input method accepting
        // text, it shows when no type is chosen or an ID-card number fails IdCardUtils, and hides
        // for a valid ID card. Types 1 and above leave it as laid out, and an empty number hides
        // it.
        if (!TextUtils.isEmpty(certificateNumberStr)) {//有输入不为空
            if(isKeyboardOpen()){
                if (model.getCertificateType() < 0) {
                    certificateArrow.setVisibility(View.VISIBLE);
                } else if (model.getCertificateType() == 0) {
                    if(!IdCardUtils.isValidIdCard(certificateNumberStr)){
                        certificateArrow.setVisibility(View.VISIBLE);
                    }else {
                        certificateArrow.setVisibility(View.GONE);
                    }
                } else if(model.getCertificateType() == 1){
                }
            }
        }else {
            certificateArrow.setVisibility(View.GONE);
        }

        if (model.getIsHaveDrivingLicense() >= 0) {
            drivingLicense.setText(NumberUtils.nullToEmpty(drivingLicenseOptions[model.getIsHaveDrivingLicense()]));
        }
        if (model.getMaritalStatus() >= 0) {
            marital.setText(NumberUtils.nullToEmpty(maritalOptions[model.getMaritalStatus()]));
        }
        if (model.getCredit() >= 0) {
            credit.setText(NumberUtils.nullToEmpty(creditOptions[model.getCredit()]));
        }
        if (model.getEducation() >= 0) {
            education.setText(NumberUtils.nullToEmpty(educationOptions[model.getEducation()]));
        }
        if (model.getHouseState() >= 0) {
            house.setText(NumberUtils.nullToEmpty(houseOptions[model.getHouseState()]));
        }
        if (model.getInsurance() >= 0) {
            insurance.setText(NumberUtils.nullToEmpty(insuranceOptions[model.getInsurance()]));
        }
        if (model.getFunds() >= 0) {
            funds.setText(NumberUtils.nullToEmpty(fundsOptions[model.getFunds()]));
        }

        certificateNumber1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        certificateNumber1.setListener(new CustomEditText.CustomEditTextListener() {
            @Override
            public void closeKeyboard() {
            }

            @Override
            public void openKeyboard() {
            }
        });

        certificateNumber1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Done closes the keyboard before validating, so the toast and arrow reflect the
                // finished input; returning true consumes the action, while any other action
                // returns false and keeps default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 隐藏键盘
                    certificateNumber1.clearFocus();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(certificateNumber1.getWindowToken(), 0);
                    validateCertificate();

                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Sets the toolbar as the action bar with a custom back icon; getSupportActionBar is non-null
     * only after setSupportActionBar.
     */
    private void initToolbar(){
        Toolbar toolbar = (Toolbar)findViewById(R.id.bj_abs_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationbar_btn_back);
        setTitle("完善资料");
    }

    /**
     * Dispatches by view identity. Each row passes its TextView, its paramNames key, its options,
     * a weight string and a title. The certificate weight "0.12" is the same value
     * validateCertificate writes.
     */
    @Override
    public void onClick(View v) {
        if (careerLayout == v) {
            // 选择职业
            showOptionDialog(career, paramNames[0], careerOptions, "0.07", "选择职业");
        } else if (incomeLayout == v) {
            // 选择工资收入
            showOptionDialog(income, paramNames[1], incomeOptions, "0.1", "选择工资收入");
        } else if (certificateLayout == v) {
            // 选择证件类型
            showOptionDialog(certificate, paramNames[2], certificateOptions, "0.12", "选择证件类型");
        }
        else if (drivingLicenseLayout == v) {
            // 选择驾驶证
            showOptionDialog(drivingLicense, paramNames[3], drivingLicenseOptions, "0.07", "选择驾照状态");
        } else if (maritalLayout == v) {
            // 选择婚姻
            showOptionDialog(marital, paramNames[4], maritalOptions, "0.05", "选择婚姻状态");
        } else if (creditLayout == v) {
            // 选择信用记录
            showOptionDialog(credit, paramNames[5], creditOptions, "0.07", "选择信用记录");
        } else if (educationLayout == v) {
            // 学历
            showOptionDialog(education, paramNames[6], educationOptions, "0.07", "选择学历");
        } else if (houseLayout == v) {
            // 住房状况
            showOptionDialog(house, paramNames[7], houseOptions, "0.07", "选择住房状况");
        } else if (insuranceLayout == v) {
            // 社保
            showOptionDialog(insurance, paramNames[8], insuranceOptions, "0.07", "选择社保状况");
        } else if (fundsLayout == v) {
            // 公积金
            showOptionDialog(funds, paramNames[9], fundsOptions, "0.07", "选择公积金状况");
        }
    }

    /**
     * The dialog opens on the model's current value. Radio taps only update selectedIndex, Cancel
     * discards the choice, and OK writes the label, the model index and the weight together. For
     * example, an unset income reads as -1, so no item is checked. Pressing OK without tapping
     * leaves -1, and the guard below returns without changing anything.
     */
    public void showOptionDialog(final TextView textView, final String key, final String[] options, final String percent, String title) {
        selectedIndex = readIndex(key);

        DialogUtils.createAlertDialogBuilder(this)
                .setTitle(title)
                .setSingleChoiceItems(options, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Negative means nothing was checked; indexing options with it would
                        // throw.
                        if (selectedIndex < 0) {
                            return;
                        }
                        textView.setText(options[selectedIndex]);
                        writeIndex(key, selectedIndex);
                        // 比例
                        model.getPercent().put(key, percent);
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds the getter name from the key, e.g. "career" becomes getCareer, and unboxes its
     * result. An empty or null key returns 0. Any reflection failure is swallowed and also returns
     * 0, so the dialog would preselect the first option; this includes a missing method or a
     * result that is not an Integer.
     */
    public int readIndex(String key) {
        int index = 0;
        if (TextUtils.isEmpty(key)) {
            return index;
        }

        Class clazz = model.getClass();
        // Needs at least one character, which the empty check above guarantees.
        String getMethodName = key.substring(0, 1).toUpperCase() + key.substring(1, key.length());
        Method method = null;
        try {
            method = clazz.getMethod("get" + getMethodName);
            index = (Integer) method.invoke(model);
        } catch (Exception e) {
        }

        return index;
    }

    /**
     * Mirrors readIndex with set<Name>(int). On any failure the stack trace is printed and the
     * model keeps its old value, while the label and weight set by the caller still change.
     */
    public void writeIndex(String key, int index) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        Class clazz = model.getClass();
        String setMethodName = key.substring(0, 1).toUpperCase() + key.substring(1, key.length());
        Method method = null;
        try {
            method = clazz.getMethod("set" + setMethodName, int.class);
            method.invoke(model, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every exit, including back and the toolbar up button, so a validation toast can
     * appear as the screen closes. Whatever was typed is stored and returned regardless of the
     * validation result, which only affects the arrow and the certificate weight.
     */
    @Override
    public void finish() {
        // 判断输入的证件号
        validateCertificate();


        Intent intent = new Intent();
        String userNumber = this.certificateNumber1.getText().toString();
        model.setCertificateNumber(userNumber);

        intent.putExtra(EXTRA_MODEL_KEY, model);
        setResult(RESULT_OK, intent);

        super.finish();
    }

    boolean pending = false;

    /**
     * Decides the certificate weight from the number and type. An empty number, an unset type or
     * an invalid ID-card number each show a toast, show the arrow and set the weight to null. A
     * valid ID card hides the arrow and sets "0.12". Any other type sets "0.12" without checking
     * the number. So choosing a type but leaving the number empty still clears the weight the
     * dialog stored.
     */
    public void validateCertificate(){
        String certificateNumberStr = certificateNumber1.getText().toString();

        if(!TextUtils.isEmpty(certificateNumberStr)){//有输入不为空
            if(model.getCertificateType() < 0){
                ToastUtils.showToast(this, "请选择证件");
                certificateArrow.setVisibility(View.VISIBLE);
                model.getPercent().put(paramNames[2], null);
            }else if(model.getCertificateType() == 0){//身份证 验证身份证
                if(!IdCardUtils.isValidIdCard(certificateNumberStr)){
                    ToastUtils.showToast(this, "请输入正确的证件号码");
                    certificateArrow.setVisibility(View.VISIBLE);
                    model.getPercent().put(paramNames[2], null);
                }else {
                    certificateArrow.setVisibility(View.GONE);
                    model.getPercent().put(paramNames[2], "0.12");
                }
            }else if(model.getCertificateType() == 1){
                model.getPercent().put(paramNames[2], "0.12");
            }else{
                model.getPercent().put(paramNames[2], "0.12");
            }
        }else {
            ToastUtils.showToast(this, "请输入证件号码");
            certificateArrow.setVisibility(View.VISIBLE);
            model.getPercent().put(paramNames[2], null);
        }

    }

    /**
     * InputMethodManager.isAcceptingText reports whether the current input connection accepts
     * text, used here as a sign that the soft keyboard is up.
     */
    public boolean isKeyboardOpen(){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            return true;
        }
        return false;
    }

}
