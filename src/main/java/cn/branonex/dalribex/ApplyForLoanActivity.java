/*
 * Shows a loan application screen for one car: a header with the car image, bare price and
 * computed down payment, the applicant's name, phone and city, and radio buttons for down-payment
 * share and term, above a paged list of finance products. onCreate reads the car from the launch
 * extras, restores saved application fields from preferences, builds the header and list, then
 * loads the first product page. A newly picked city or car reloads the list from page one. The
 * submit menu item validates the form, joins the checked products into a schemes string and sends
 * it with the applicant fields. Name and phone are written back and saved when the activity
 * finishes.
 */
package cn.branonex.dalribex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.ui.PreferenceUtils;

import app.dalribex.view.JinRongAdapter;
import app.api.FinanceApi;

import cn.branonex.dalribex.model.ApplyParamModel;
import cn.branonex.dalribex.model.JinRongModel;
import cn.branonex.dalribex.model.JsonCarInfoDetail;
import cn.branonex.dalribex.widget.LoadMoreFooter;

import com.umeng.analytics.MobclickAgent;

import http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;



import app.ui.DisplayOptionsFactory;
import app.ui.NumberUtils;
import app.ui.ToastUtils;
import app.ui.ValidateUtils;

/**
 * 申请贷款<br>
 */
public class ApplyForLoanActivity extends BaseActivity {

    /**
     * The extra keys here must match the ones read in onCreate; carInfo travels as a Serializable
     * extra and is read back with getSerializableExtra.
     */
    public static void launch(Context context, JsonCarInfoDetail.CarInfoDetail carInfo, String carId, String carPrice, String carName) {
        Intent intent = new Intent(context, ApplyForLoanActivity.class);
        intent.putExtra("extra_car_info", carInfo);//设置的车型信息
        intent.putExtra("extra_car_id", carId);//设置的车型id
        intent.putExtra("extra_car_price", carPrice);
        intent.putExtra("extra_car_name", carName);
        context.startActivity(intent);
    }

    /**
     * Request codes that onActivityResult matches to tell which screen returned a result.
     */
    public final int REQUEST_FILL_INFO = 10001;
    public final int REQUEST_CITY = 10002;
    public final int REQUEST_CAR = 10003;

    ListView listView;
    View headerView;
    JinRongAdapter adapter;

    View carTypeView;
    ImageView carImage;
    TextView carNameView;
    TextView luoPriceView;
    TextView firstPayView;
    TextView fillInfoView;
    ApplyParamModel applyParam;
    String carId;
    JsonCarInfoDetail.CarInfoDetail carInfo;
    String carName;
    String cityId;
    String cityName;
    boolean loadFlag;
    int pageNo = 1;
    LoadMoreFooter loadMoreView;
    /**
     * Parallel to downPaymentRatios by index, so "20%" at index 1 pairs with 0.2; the default
     * ratio of 0.3 sits at index 2.
     */
    public String[] downPaymentLabels = {"零首付", "20%", "30%", "40%", "50%", "60%"};
    public float[] downPaymentRatios = {0, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f};
    EditText nameEditText;
    EditText phoneEditText;
    TextView cityTextView;
    /**
     * Each array turns a choice index stored in applyParam into the value sent on submit; for
     * instance, a career index of 1 is sent as 76.
     */
    public int[] careerValues = {73, 76, 74, 75, 77};
    public int[] incomeValues = {66, 67, 68, 69, 108, 109};
    public int[] certificateValues = {105, 106, 107};
    public int[] drivingLicenseValues = {1, 0};
    public int[] maritalValues = {216, 215};
    public int[] creditValues = {71, 72, 70, 256};
    public int[] educationValues = {171, 172, 173, 174, 175};
    public int[] houseStateValues = {79, 80, 81};

    public int[] insuranceValues = {1, 0};
    public int[] fundsValues = {1, 0};
    public int[] periodValues = {1, 2, 3};

    /**
     * Filled in layout order in onCreate, so list index i is the button whose listener is built
     * with index i in bindListeners.
     */
    List<RadioButton> rateButtons = new ArrayList();
    List<RadioButton> yearButtons = new ArrayList();
    RadioButton selectedRateButton;
    RadioButton selectedYearButton;
    /**
     * Set when a city or car result starts a reload without a dialog; onPostResume then shows the
     * loading dialog once and clears the flag.
     */
    boolean needsRefresh;
    /** Whether the name and phone fields count toward the completion share (see the text watchers). */
    boolean nameFilled;
    boolean telFilled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_loan);
        fetchConfigAndSubmit();
        carId = getIntent().getStringExtra("extra_car_id");
        carInfo = (JsonCarInfoDetail.CarInfoDetail) getIntent().getSerializableExtra("extra_car_info");
        carPrice = getIntent().getStringExtra("extra_car_price");
        carName = getIntent().getStringExtra("extra_car_name");
        // Restores the fields that finish saved, so a returning user sees the previous name, phone
        // and choices; a new empty model is used when nothing is stored.
        applyParam = PreferenceUtils.getApplyParamModel(ApplyForLoanActivity.this);
        if (applyParam == null) {
            applyParam = new ApplyParamModel();
        }
        //基本信息布局
        headerView = LayoutInflater.from(ApplyForLoanActivity.this).inflate(R.layout.headview_apply_for_loan, null);
        listView = (ListView) findViewById(R.id.apply_list_view);
        loadMoreView = new LoadMoreFooter(this, R.drawable.selector_dalribex_shape_white_gray, listView);

        // Header and footer are added before setAdapter, as older ListView versions require.
        listView.addHeaderView(headerView);
        listView.addFooterView(loadMoreView);

        loadMoreView.setOnMoreListener(new ApplyForLoanCallback(this));

        carTypeView = headerView.findViewById(R.id.car_type_view);
        carImage = (ImageView) headerView.findViewById(R.id.car_img);
        carNameView = (TextView) headerView.findViewById(R.id.car_name);
        luoPriceView = (TextView) headerView.findViewById(R.id.luo_che_price);
        firstPayView = (TextView) headerView.findViewById(R.id.first_pay_price);
        fillInfoView = (TextView) headerView.findViewById(R.id.fill_info_tv);
        nameEditText = (EditText) headerView.findViewById(R.id.et_input_name);
        phoneEditText = (EditText) headerView.findViewById(R.id.et_input_phone);
        cityTextView = (TextView) headerView.findViewById(R.id.tv_city);

        rateButtons.add((RadioButton) headerView.findViewById(R.id.rate1));
        rateButtons.add((RadioButton) headerView.findViewById(R.id.rate2));
        rateButtons.add((RadioButton) headerView.findViewById(R.id.rate3));
        rateButtons.add((RadioButton) headerView.findViewById(R.id.rate4));
        rateButtons.add((RadioButton) headerView.findViewById(R.id.rate5));
        rateButtons.add((RadioButton) headerView.findViewById(R.id.rate6));

        yearButtons.add((RadioButton) headerView.findViewById(R.id.year1));
        yearButtons.add((RadioButton) headerView.findViewById(R.id.year2));
        yearButtons.add((RadioButton) headerView.findViewById(R.id.year3));

        adapter = new JinRongAdapter(this);
        listView.setAdapter(adapter);

        // The views above must be bound first, because showCarInfo fills them and bindListeners
        // sets the default buttons before loadFirstPage queries with the default ratio and term.
        showCarInfo();
        setupToolbar();
        bindListeners();
        loadFirstPage();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.bj_abs_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationbar_btn_back);
        setTitle("申请贷款");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ask_price, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Submits directly once configLoaded is true; otherwise it requests the session config
        // again instead.
        if (id == R.id.action_submit) {
            if (configLoaded) {
                submitApplication();
            } else {
                fetchConfigAndSubmit();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindListeners() {
        // 首付
        for (int i = 0; i < rateButtons.size(); i++) {
            final RadioButton rateButton = rateButtons.get(i);
            // Index 2 is checked by default to match the initial downPaymentRatio of 0.3 and
            // loanYears of 3; the listener is attached after setChecked, so this default selection
            // does not trigger it.
            if (i == 2) {
                rateButton.setChecked(true);
                selectedRateButton = rateButton;
            }
            rateButton.setOnCheckedChangeListener(new LoanDownPaymentListener(this, i));
        }
        for (int i = 0; i < yearButtons.size(); i++) {
            final RadioButton yearButton = yearButtons.get(i);
            if (i == 2) {
                yearButton.setChecked(true);
                selectedYearButton = yearButton;
            }
            yearButton.setOnCheckedChangeListener(new LoanTypeCheckListener(this, i));
        }
        fillInfoView.setOnClickListener(new ApplyLoanButtonListener(this));
        carTypeView.setOnClickListener(new ApplySelectCarClickListener(this));
        nameEditText.addTextChangedListener(new UserNameTextWatcher(this));
        phoneEditText.addTextChangedListener(new UserTelTextWatcher(this));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The dialog is shown here because reloads of type 2 started from onActivityResult do not
        // show it themselves.
        if (needsRefresh) {
            showLoadingDialog();
            needsRefresh = false;
        }
    }

    public void selectCity(View v) {
        Intent intent = new Intent(this, CityListYiCheActivity.class);
        startActivityForResult(intent, REQUEST_CITY);
    }

    private void showCarInfo() {
        // Strips the ten-thousand unit so "18.49万" becomes "18.49" for parsing and for the query;
        // the unit is added back in the displayed text.
        if (null != carPrice) {
            carPrice = carPrice.replaceAll("万", "");
        }
        String img = "";
        if (carInfo.getCoverPhoto() != null) {
            // The cover URL carries a "{0}" placeholder that is filled with 4 before the image is
            // loaded.
            img = carInfo.getCoverPhoto().replace("{0}", String.valueOf(4));
        }
        ImageLoader.getInstance().displayImage(img, carImage, DisplayOptionsFactory.createDisplayOptions());
        carNameView.setText(NumberUtils.nullToEmpty(carName));
        luoPriceView.setText(Html.fromHtml("裸车:<font color = '#e42737'>" + carPrice + "万</font>"));
        double carPriceValue = NumberUtils.toDoubleOrZero(carPrice);
        // With a price of 18.49 and the default ratio of 0.3, the down payment is 5.547 before
        // formatting; a price that cannot be parsed gives 0.
        double firstPayValue = carPriceValue * downPaymentRatio;
        firstPayView.setText(Html.fromHtml("首付:<font color='#e42737'>" + NumberUtils.formatDecimal(firstPayValue) + "万</font>"));
        cityId = DalribexManager.getInstance().city.getCityId();
        cityName = DalribexManager.getInstance().city.getCityName();
        // An empty city id or name from the manager falls back to "201" and "北京", and both are
        // stored in applyParam.
        if (TextUtils.isEmpty(cityId)) {
            cityId = "201";
        }
        applyParam.setCityId(cityId);
        if (TextUtils.isEmpty(cityName)) {
            cityName = "北京";
        }
        applyParam.setCityName(cityName);
        if (applyParam != null) {
            nameEditText.setText(NumberUtils.nullToEmpty(applyParam.getUserName()));
            phoneEditText.setText(NumberUtils.nullToEmpty(applyParam.getUserTel()));
            cityTextView.setText(NumberUtils.nullToEmpty(applyParam.getCityName()));
            updateCompletionHint();
        }
    }

    private void loadFirstPage() {
        requestLoanPage(0);
    }

    /**
     * Kept so a reload can cancel a request that is still unfinished.
     */
    private RequestHandle loanRequest;
    String carPrice = "18.490000";
    // 首付比例
    float downPaymentRatio = 0.3f;
    /**
     * Loan term in years; requestLoanPage converts it to months.
     */
    int loanYears = 3;

    void requestLoanPage(int type) {
        // Types 0 and 2 cancel any unfinished request, clear the list and restart at page 1, and
        // only type 0 shows the loading dialog. Any other type keeps the list and the current
        // pageNo. The term is sent in months, so 3 years goes out as 36.
        if (type == 0 || type == 2) {
            if (null != loanRequest && !loanRequest.isFinished()) {
                loanRequest.cancel(true);
            }
            adapter.clear();
            pageNo = 1;
        }
        if (type == 0) {
            showLoadingDialog();
        }
        loadMoreView.setIsRefresh(true);
        loanRequest = FinanceApi.queryFinanceProducts(pageNo, carPrice, carId,
                cityId, downPaymentRatio, loanYears * 12, new JinRongListHandler(
                        this));
    }

    /**
     * Adds up the fractions stored in applyParam's percent map and shows the total as a
     * percentage: "0.25" and "0.5" give 75%. A zero total shows the prompt instead, totals above
     * 100% are capped at 100, and empty entries add nothing.
     */
    final void updateCompletionHint() {
        if (applyParam != null) {
            float completion = 0;
            if (applyParam.getPercent() != null) {
                for (String key : applyParam.getPercent().keySet()) {
                    String rateStr = applyParam.getPercent().get(key);
                    if (!TextUtils.isEmpty(rateStr)) {
                        completion = (float) (completion + NumberUtils.toDoubleOrZero(rateStr));
                    }
                }
            }
            if (100 * completion == 0) {
                fillInfoView.setText("完善资料，提高贷款成功率");
            } else {
                int percent = Math.round(100 * completion);
                if (percent > 100) {
                    percent = 100;
                }
                fillInfoView.setText(Html.fromHtml("信息完整度 <font color = '#e42737'>" + percent + "%</font>"));
            }
        }

    }

    boolean pageLoaded;
    boolean configLoaded;
    int submitRequests;

    private void fetchConfigAndSubmit() {
        // The session URL is read on every call, but the request is only made while configLoaded
        // is false; when submitRequests is at least 1, submitApplication runs right after the
        // request is issued.
        String sessionUrl = MobclickAgent.getConfigParams(this, "dalribex_interesting_url");
        if (!configLoaded) {
            RequestParams params = new RequestParams();
            FinanceApi.requestLoanSession(this, params, sessionUrl, new ApplyLoanResultHandler(this));
            if (submitRequests >= 1) {
                submitApplication();
            }
        }
    }

    public void submitApplication() {
        // Checks run in order and stop at the first failure with a toast: name, phone present,
        // phone format, city, then at least one checked product.
        String userName = nameEditText.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(this, "请填写姓名");
            return;
        }
        String phoneNum = phoneEditText.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast(this, "请填写手机号");
            return;
        }
        if (!ValidateUtils.isPhoneNumber(phoneNum)) {
            ToastUtils.showToast(this, "手机号码格式不对");
            return;
        }
        if (TextUtils.isEmpty(cityId)) {
            ToastUtils.showToast(this, "请选择城市");
            return;
        }
        if (adapter.getCheckedItems() == null || adapter.getCheckedItems().size() == 0) {
            ToastUtils.showToast(this, "您还没有选择金融产品");
            return;
        }
        showLoadingDialog();
        List<JinRongModel> jinRongModels = adapter.getCheckedItems();
        // 方案格式：packageId_productId_promotionId，多个方案以逗号分隔
        StringBuffer schemesBuffer = new StringBuffer();
        for (int i = 0; i < jinRongModels.size(); i++) {
            JinRongModel model = jinRongModels.get(i);
            schemesBuffer.append(model.getPackageId());
            schemesBuffer.append("_");
            schemesBuffer.append(model.getProductId());
            schemesBuffer.append("_");
            // A missing promotion id is sent as "0": products (5, 9, no promotion) and (6, 10, 3)
            // give "5_9_0,6_10_3".
            schemesBuffer.append(model.getProductPromotionId() == null ? "0" : model.getProductPromotionId());
            if (i != jinRongModels.size() - 1) {
                schemesBuffer.append(",");
            }
        }
        String schemes = schemesBuffer.toString();
        RequestParams params = new RequestParams();
        try {
            params.put("username", userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // call_time is the current epoch time in milliseconds.
        params.put("call_time", System.currentTimeMillis());
        params.put("usertel", phoneNum);
        params.put("cityid", cityId);
        params.put("from", DalribexManager.getInstance().getCategoryCode());
        params.put("carid", carId);
        params.put("carprice", carPrice);
        params.put("schemes", schemes);
        if (applyParam != null) {
            // A negative index means no choice was made, so that field is left out; a non-negative
            // index picks the value at that position in the matching array.
            if (applyParam.getCertificateType() >= 0) {
                params.put("certificatetype", String.valueOf(certificateValues[applyParam.getCertificateType()]));
            }
            if (!TextUtils.isEmpty(applyParam.getCertificateNumber())) {
                params.put("certificatenumber", applyParam.getCertificateNumber());
            }
            if (applyParam.getCareer() >= 0) {
                params.put("career", "" + careerValues[applyParam.getCareer()]);
            }
            if (applyParam.getIncome() >= 0) {
                params.put("income", "" + incomeValues[applyParam.getIncome()]);
            }
            if (applyParam.getInsurance() >= 0) {
                params.put("insurance", "" + insuranceValues[applyParam.getInsurance()]);
            }
            if (applyParam.getFunds() >= 0) {
                params.put("funds", "" + fundsValues[applyParam.getFunds()]);
            }
            if (applyParam.getCredit() >= 0) {
                params.put("credit", "" + creditValues[applyParam.getCredit()]);
            }
            if (applyParam.getHouseState() >= 0) {
                params.put("housestate", "" + houseStateValues[applyParam.getHouseState()]);
            }
            if (applyParam.getMaritalStatus() >= 0) {
                params.put("maritalstatus", "" + maritalValues[applyParam.getMaritalStatus()]);
            }
            if (applyParam.getEducation() >= 0) {
                params.put("education", "" + educationValues[applyParam.getEducation()]);
            }
            if (applyParam.getIsHaveDrivingLicense() >= 0) {
                params.put("ishavedrivinglicense", "" + drivingLicenseValues[applyParam.getIsHaveDrivingLicense()]);
            }
        }
        FinanceApi.requestLoanOrder(this, params, new LoanOrderCallback(this));
    }

    /**
     * The whole string must match Patterns.PHONE, not just part of it.
     */
    public static boolean isValidPhone(String mobiles) {
        Pattern p = Patterns.PHONE;
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned fill-in model replaces applyParam entirely, and the completion hint is
        // recomputed from it.
        if (requestCode == REQUEST_FILL_INFO && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                applyParam = (ApplyParamModel) data.getSerializableExtra(ApplyLoanFillInfoActivity.EXTRA_MODEL_KEY);
                updateCompletionHint();
            }
        } else if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK) {
            //选择城市处理
            String cityid = data.getStringExtra("tag_city_id");
            String cityname = data.getStringExtra("tag_city_name");
            // The list reloads only when both values are present and the id differs from the
            // current one, so picking the same city again changes nothing.
            if (!TextUtils.isEmpty(cityid) && !TextUtils.isEmpty(cityname) && !cityid.equals(cityId)) {
                cityTextView.setText(cityname);
                cityId = cityid;
                cityName = cityname;
                // 记录刷新标志
                needsRefresh = true;
                requestLoanPage(2);
            }
        } else if (requestCode == REQUEST_CAR && resultCode == Activity.RESULT_OK) {
            if (null == data) {
                return;
            }
            carId = data.getStringExtra("extra_car_id");
            carPrice = data.getStringExtra("extra_car_price");
            carName = data.getStringExtra("extra_car_name");
            // The typed name and phone are copied into applyParam first because showCarInfo writes
            // the fields back from applyParam.
            applyParam.setUserName(nameEditText.getText().toString());
            applyParam.setUserTel(phoneEditText.getText().toString());
            needsRefresh = true;
            showCarInfo();
            // showCarInfo also resets cityId and the city label to the manager's current city
            // before this reload runs.
            requestLoanPage(2);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(); the typed name and phone are stored with the other choices so
        // that onCreate can restore them next time.
        applyParam.setUserName(nameEditText.getText().toString());
        applyParam.setUserTel(phoneEditText.getText().toString());
        PreferenceUtils.saveApplyParamModel(this, applyParam);
    }
}
