/*
 * Shows one car series: a header with photos and basic facts, a strip of model-year tabs, a list
 * of the series' cars for a year, and a footer with four recommendation slots. onCreate starts
 * three independent requests (series detail, car list, photo groups), each answered through a
 * callback object that is given this activity. refreshContent does nothing until both detailLoaded
 * and carListLoaded are true; then it hides the loading view and either shows a network alert or
 * fills the adapter. groupCarsByYear turns the raw car list into carsByYear, yearKeys and
 * yearTabs, picks the default car and computes averagePrice and priceLevel, which openWebPage
 * reads later.
 */
package cn.branonex.dalribex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.ui.PreferenceUtils;
import util.NetworkInfo;
import app.ui.DisplayOptionsFactory;
import app.ui.DensityUtil;
import app.dalribex.view.CarInfoAdapter;
import app.cartype.parse.BodyTypeParser;
import app.collection.CollectionDao;

import cn.branonex.dalribex.api.CarApi;
import cn.branonex.chelunwelfare.model.base.BaseCity;
import cn.branonex.dalribex.model.CollectCarModel;
import cn.branonex.dalribex.model.JsonCarInfoDetail;
import cn.branonex.dalribex.model.JsonCarInfoList;
import cn.branonex.dalribex.model.CarTypeSubModel;
import app.ui.FirstTimeTipsPrefs;
import cn.branonex.dalribex.widget.PageAlertView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CarInfoActivity extends BaseActivity {

    /**
     * Shown by refreshContent with a network message when neither detail nor cars arrived and the
     * device is offline.
     */
    private PageAlertView alertView;

    /**
     * Receives the tab strip that groupCarsByYear builds; it is looked up in initViews, so it
     * exists before any grouping happens.
     */
    private HorizontalScrollView yearScrollView;

    /**
     * Width in pixels of each year tab, set in onCreate so that four tabs and three 1-pixel
     * dividers fill the screen; a 1080-pixel display gives (1080 - 3) / 4 = 269.
     */
    private int itemWidth;

    /**
     * Starts at 1 and is replaced in onCreate by DensityUtil.dipToPx applied to that 1; every side
     * of a year tab's padding is density * 10.
     */
    private int density = 1;

    /**
     * One TextView per entry of yearKeys in the same order, so index i of both lists refers to the
     * same model year; the first one is marked selected after building.
     */
    List<TextView> yearTabs = new ArrayList<>();

    /**
     * 1.头部View及其组件
     */
    private View headerView;

    View imgLayout;

    View imgDescLayout;

    TextView imagesCountText;

    ImageView carImageView;

    TextView carNameText;

    TextView carCountryText;

    TextView carTypeText;

    TextView carDisplacementText;

    private TextView applyTryDriveButton;

    private TextView applyLoanButton;

    private TextView applyUsedCarButton;

    private View footerView;

    View recommendContainer;

    View recommendItem1;

    View recommendItem2;

    View recommendItem3;

    TextView recommendText1;

    TextView recommendText2;

    TextView recommendText3;

    ImageView recommendImage1;

    ImageView recommendImage2;

    ImageView recommendImage3;

    View recommendItem4;

    TextView recommendText4;

    ImageView recommendImage4;

    /**
     * Cars keyed by their Car_YearType string; groupCarsByYear appends to lists already present
     * rather than clearing the map first.
     */
    Map<String, List<JsonCarInfoList.CarInfoSubModel>> carsByYear = new HashMap<>();

    /**
     * Keys of carsByYear after sorting with NumericStringComparator; element 0 is the year shown
     * first, whose cars also give the default selection and averagePrice.
     */
    List<String> yearKeys = new ArrayList<>();

    /**
     * Assigned inside the tab-building loop, so after groupCarsByYear it holds the index of the
     * last year tab.
     */
    int selectedYearIndex;

    /**
     * Built once in initViews; ShowPopupRunnable is posted from refreshContent to display it when
     * FirstTimeTipsPrefs.isCarInfoTip is true.
     */
    PopupWindow tipPopup;

    /**
     * 车型列表
     */
    private ListView carListView;

    private View loadingView;

    /**
     * Filled by refreshContent with the first year's cars; choices made in the list come back
     * through CarSelectCallback.
     */
    CarInfoAdapter carListAdapter;

    /**
     * 当前选中的滑动标签。
     */
    int selectedTab = 0;

    /**
     * Series id from the "serialid" extra, 0 when absent; keys all three requests and is stored as
     * text in a collected car.
     */
    long serialId;

    /**
     * 车型id
     */
    String carId;

    /**
     * Read from "extra_type" with 1000 as the default; screens opened through openCarDetail
     * receive 1001.
     */
    private int carType;

    /**
     * 当前用户选中的车型
     */
    JsonCarInfoList.CarInfoSubModel selectedCarModel;

    /**
     * Set together with carId from the default car in groupCarsByYear, and written into a
     * collected car.
     */
    String carName;

    /**
     * 车型详情
     */
    JsonCarInfoDetail.CarInfoDetail carDetail;

    /**
     * 车型分类平均最低价格
     */
    int averagePrice;

    /**
     * 车型均价所属的车价等级
     */
    int priceLevel = -1;

    DisplayImageOptions displayOptions;

    /**
     * One of the two readiness flags refreshContent checks; both must be true before the screen
     * leaves its loading state.
     */
    boolean detailLoaded;

    /**
     * 列表是否加载完毕。
     */
    boolean carListLoaded;

    /**
     * Picture template from the "carimg" extra; refreshContent replaces its "{0}" with "3" before
     * handing it to the adapter.
     */
    private String carImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carinfo_dalribex);
        Toolbar toolbar = ((Toolbar) findViewById(R.id.bj_abs_toolbar));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationbar_btn_back);
        setTitle(null);

        carType = getIntent().getIntExtra("extra_type", 1000);

        MobclickAgent.onEvent(CarInfoActivity.this, "YicheCarDetail");

        serialId = getIntent().getLongExtra("serialid", 0);
        carImageUrl = getIntent().getStringExtra("carimg");
        displayOptions = DisplayOptionsFactory.createDisplayOptions();

        density = DensityUtil.dipToPx(this, density);
        // initViews has to run before the loads start, because refreshContent uses loadingView,
        // alertView and the adapter that it sets up.
        initViews();
        itemWidth = (getWindowManager().getDefaultDisplay().getWidth() - 3) / 4;

        // Stays visible until refreshContent finds both readiness flags set.
        loadingView.setVisibility(View.VISIBLE);
        // The three requests finish in any order, so code that needs results from more than one of
        // them checks for all of them itself.
        loadCarSeries();
        loadCarList();
        loadSerialInfo();
    }

    /**
     * Opens another instance of this screen for a different series, passing its picture as the
     * header image and 1001 as extra_type; a null model is ignored.
     */
    void openCarDetail(CarTypeSubModel model) {
        if (model == null) {
            return;
        }

        Intent intent = new Intent(this, CarInfoActivity.class);
        intent.putExtra("serialid", model.getSerialID());
        intent.putExtra("carimg", model.getPicture());
        intent.putExtra("extra_type", 1001);
        startActivity(intent);
    }

    /**
     * Passed to the adapter in refreshContent and needed as the price range key by
     * loadSameLevelCars.
     */
    String serialKey;

    /**
     * Needs carDetail for the level and serialKey for the price range, so it does nothing until
     * both the series detail and the car list have arrived; each callback calls it.
     */
    final void loadSameLevelCars() {
        if (carDetail == null || serialKey == null) {
            return;
        }

        // The body type is derived from the series level by BodyTypeParser, so the picked cars
        // share this series' class of car.
        CarApi.getCarPickList(this, serialKey, -1, BodyTypeParser.parseBodyType(carDetail.getLevel()), 0, 4, 1, 20, new PickCarCallback(this));
    }

    /**
     * Asks for the series' photo groups; CarImgGroupCallback receives the reply.
     */
    private void loadSerialInfo() {
        CarApi.getPhotoList(serialId + "", null, new CarImgGroupCallback(this));
    }

    private void initViews() {
        alertView = (PageAlertView) findViewById(R.id.alert);
        loadingView = findViewById(R.id.loading_view);
        carListView = (ListView) findViewById(R.id.car_listView);

        // Header and footer are inflated without a parent because the ListView attaches them
        // itself below.
        headerView = getLayoutInflater().inflate(R.layout.include_carinfo_headview_dalribex, null);
        footerView = getLayoutInflater().inflate(R.layout.layout_carinfo_recommend_footer, null);

        imgLayout = headerView.findViewById(R.id.img_layout);
        imgDescLayout = headerView.findViewById(R.id.img_desc_layout);
        imagesCountText = (TextView) headerView.findViewById(R.id.imgs_count);
        carImageView = (ImageView) headerView.findViewById(R.id.car_img);

        carNameText = (TextView) headerView.findViewById(R.id.car_name);
        carCountryText = (TextView) headerView.findViewById(R.id.car_country);
        carTypeText = (TextView) headerView.findViewById(R.id.car_type);
        carDisplacementText = (TextView) headerView.findViewById(R.id.car_displacement);

        applyTryDriveButton = (TextView) headerView.findViewById(R.id.apply_try_drive);
        applyLoanButton = (TextView) headerView.findViewById(R.id.apply_loan_btn);
        applyUsedCarButton = (TextView) headerView.findViewById(R.id.apply_usedcar_btn);

        applyTryDriveButton.setOnClickListener(new TryDriveClickListener(this));
        applyLoanButton.setOnClickListener(new LoanClickListener(this));
        applyUsedCarButton.setOnClickListener(new SecondHandClickListener(this));


        recommendContainer = footerView.findViewById(R.id.recommend_container);
        recommendItem1 = footerView.findViewById(R.id.recommend_item01);
        recommendItem2 = footerView.findViewById(R.id.recommend_item02);
        recommendItem3 = footerView.findViewById(R.id.recommend_item03);
        recommendItem4 = footerView.findViewById(R.id.recommend_item04);

        recommendText1 = (TextView) footerView.findViewById(R.id.recommend_item01_text);
        recommendText2 = (TextView) footerView.findViewById(R.id.recommend_item02_text);
        recommendText3 = (TextView) footerView.findViewById(R.id.recommend_item03_text);
        recommendText4 = (TextView) footerView.findViewById(R.id.recommend_item04_text);
        recommendImage1 = (ImageView) footerView.findViewById(R.id.recommend_item01_img);
        recommendImage2 = (ImageView) footerView.findViewById(R.id.recommend_item02_img);
        recommendImage3 = (ImageView) footerView.findViewById(R.id.recommend_item03_img);
        recommendImage4 = (ImageView) footerView.findViewById(R.id.recommend_item04_img);

        // Header and footer are added before setAdapter, which older ListView versions require;
        // the false flag makes header taps not count as item clicks.
        carListView.addHeaderView(headerView, null, false);
        carListView.addFooterView(footerView);

        carListAdapter = new CarInfoAdapter(this);
        carListAdapter.setListener(new CarSelectCallback(this));
        carListView.setAdapter(carListAdapter);

        yearScrollView = (HorizontalScrollView) findViewById(R.id.carinfo_year_scrollView);

        // The popup is created here once and reused each time the first-time tip is shown.
        tipPopup = createTipPopup("车型全方位深度解析\n让你更了解它！");
    }

    /**
     * For index 0 it builds a same-series used-car address from the series' full spelling, for
     * index 1 a same-price address from priceLevel, and hands the address and a title to
     * DalribexManager's resultListener; any other index does nothing. The partner segment and
     * query suffix depend on DalribexManager.productType: QueryViolations gets its own partner
     * value plus a version parameter, while DrivingTest and every other type share a second form.
     */
    void openWebPage(int index) {
        // Stays null while carDetail has not arrived.
        String spelling = null;
        if (carDetail != null) {
            spelling = carDetail.getFullSpelling();
        }
        switch (index) {
            case 0:
                MobclickAgent.onEvent(context, "second_hand_car_serial_enter");
                String sameSerialUrl;
                if(ServiceType.QueryViolations.toString().equals(DalribexManager.getInstance().productType)){
                    sameSerialUrl = String.format("http://m.taoche.com/partner/%s/%s/%s", "partnerwz", spelling, "?versions=2");
                }else if(ServiceType.DrivingTest.toString().equals(DalribexManager.getInstance().productType)){
                    sameSerialUrl = String.format("http://m.taoche.com/partner/%s/%s/%s", "partnerjz", spelling, "");
                }else{
                    sameSerialUrl = String.format("http://m.taoche.com/partner/%s/%s/%s", "partnerjz", spelling, "");
                }
                // With no registered resultListener the address is built but not passed anywhere.
                if (DalribexManager.getInstance().resultListener != null) {
                    DalribexManager.getInstance().resultListener.onResult(sameSerialUrl, "同系二手车");
                }
                break;
            case 1:
                MobclickAgent.onEvent(context, "second_hand_car_price_enter");
                String samePriceUrl;
                if(ServiceType.QueryViolations.toString().equals(DalribexManager.getInstance().productType)){
                    // priceLevel is -1 until groupCarsByYear has run, and that value goes into the
                    // address unchanged.
                    samePriceUrl = String.format("http://m.taoche.com/partner/%s/buycar/p%sgesbxcdza/%s", "partnerwz", priceLevel, "?versions=2");
                }else if(ServiceType.DrivingTest.toString().equals(DalribexManager.getInstance().productType)){
                    samePriceUrl = String.format("http://m.taoche.com/partner/%s/buycar/p%sgesbxcdza/%s", "partnerjz", priceLevel,"");
                }else{
                    samePriceUrl = String.format("http://m.taoche.com/partner/%s/buycar/p%sgesbxcdza/%s", "partnerjz", priceLevel, "");
                }

                if (DalribexManager.getInstance().resultListener != null) {
                    DalribexManager.getInstance().resultListener.onResult(samePriceUrl, "同价二手车");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requires carDetail and selectedCarModel to be non-null, because both are dereferenced. The
     * city comes from preferences, or from DalribexManager's city when either stored value is empty.
     */
    final void saveCollectedCar() {
        CollectionDao collectManager = DalribexManager.getInstance().getHelper();

        String cityId = PreferenceUtils.getStringPref(this, "yiche_order_cityid", "");
        String cityName = PreferenceUtils.getStringPref(this, "yiche_order_cityname", "");
        if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)) {
            BaseCity city = DalribexManager.getInstance().city;
            cityId = city.getCityId();
            cityName = city.getCityName();
        }

        CollectCarModel model = new CollectCarModel();
        model.setSerialID(serialId + "");
        model.setSerialName(carDetail.getAliasName());
        model.setCarID(carId);
        model.setCarName(carName);
        // Fills the picture template with "3", the same substitution refreshContent uses for the
        // header image.
        model.setCarImage(carDetail.getPicture().replace("{0}", "3"));
        model.setCityID(cityId);
        model.setCityName(cityName);
        model.setCarYearType(selectedCarModel.getCar_YearType());

        collectManager.saveCollectCar(model);
    }

    /**
     * Builds a focusable, wrap-content popup that holds a centred white 18 sp label on the popup
     * background drawable.
     */
    private PopupWindow createTipPopup(String text) {
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setText(text);
        view.setBackgroundResource(R.drawable.yiche_popup_window_up_dalribex);

        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        // A non-null background drawable is set, even though it wraps a null bitmap, because
        // PopupWindow on older platform versions lets outside touches dismiss it only when it has
        // a background.
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        return window;
    }

    /**
     * 加载车系详情
     */
    private void loadCarSeries() {
        CarApi.getCarSerialDetail(serialId, new CarDetailCallback(this));
    }

    /**
     * Called after each load finishes; it only proceeds once both the detail and the list flags
     * are set, so the later of the two callbacks does the work.
     */
    final void refreshContent() {
        if (!detailLoaded || !carListLoaded) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        // With no detail, no grouped cars and no network, the alert is shown; if data is only
        // partly present, neither branch runs and only the loading view is hidden.
        if (carDetail == null && carsByYear.size() == 0 && !NetworkInfo.isNetworkAvailable(this)) {
            alertView.showAlert("网络异常", R.drawable.alert_wifi_dalribex);
        } else if (null != carDetail && carsByYear.size() > 0) {
            carListView.setVisibility(View.VISIBLE);

            String imageUrl = "";
            if (!TextUtils.isEmpty(carImageUrl)) {
                imageUrl = carImageUrl.replace("{0}", "3");
            }

            // The adapter starts with the cars of yearKeys index 0, the first year after sorting.
            carListAdapter.update(carsByYear.get(yearKeys.get(0)), imageUrl, String.valueOf(serialId), carDetail.getAliasName(), serialKey, carDetail.getLevel());
            carListAdapter.notifyDataSetChanged();
        }

        // Checked on every refresh that gets past the flags, whether or not data arrived; the
        // popup is posted 800 ms later on a new Handler.
        if (FirstTimeTipsPrefs.isCarInfoTip(this)) {
            new Handler().postDelayed(new ShowPopupRunnable(this), 800);
        }
    }

    /**
     * 加载车型列表
     */
    private void loadCarList() {
        CarApi.getCarList(this, serialId + "", new CarListCallback(this));
    }

    /**
     * Sorts the given list in place with CarPriceComparator, so the caller's list is reordered.
     */
    void sortCarList(List<JsonCarInfoList.CarInfoSubModel> carlist) {
        Collections.sort(carlist, new CarPriceComparator(this));
    }

    /**
     * Shows a centred dialog with an optional title, message, image and up to two buttons; each
     * part is hidden when its text is empty or resId is 0. context must be an Activity, since its
     * window manager supplies the display size.
     */
    public void showTipDialog(Context context, String title, String tips, int resId, String cancelText, View.OnClickListener cancel, String sureText, View.OnClickListener sure) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(context);
        final Dialog dialog = new Dialog(context, R.style.dialogTipsTheme);
        View view = inflater.inflate(R.layout.dalribex_tip_dialog_view_dalribex, null);

        TextView tipTitle = (TextView) view.findViewById(R.id.tip_title);
        if (!TextUtils.isEmpty(title)) {
            tipTitle.setText(title);
            tipTitle.setVisibility(View.VISIBLE);
        } else {
            tipTitle.setVisibility(View.GONE);
        }

        TextView tipContent = (TextView) view.findViewById(R.id.tip_content);
        if (!TextUtils.isEmpty(tips)) {
            tipContent.setText(tips);
            tipContent.setVisibility(View.VISIBLE);
        } else {
            tipContent.setVisibility(View.GONE);
        }

        View line = view.findViewById(R.id.tip_btn_line);
        TextView tip_cancel = (TextView) view.findViewById(R.id.tip_cancel);
        // When only the cancel button has text, it takes the single-button bottom background and
        // the divider between the buttons is hidden.
        if (!TextUtils.isEmpty(cancelText)) {
            tip_cancel.setText(cancelText);

            if (TextUtils.isEmpty(sureText)) {
                tip_cancel.setBackgroundResource(R.drawable.selector_dialog_bottom_btn_bg_dalribex);
                line.setVisibility(View.GONE);
            }

            tip_cancel.setVisibility(View.VISIBLE);
            // The caller's listener is wrapped together with the dialog, so the wrapper handles
            // the click with access to both.
            tip_cancel.setOnClickListener(new DismissDialogListener(this, dialog, cancel));
        } else {
            tip_cancel.setVisibility(View.GONE);
        }

        TextView tip_sure = (TextView) view.findViewById(R.id.tip_sure);
        if (!TextUtils.isEmpty(sureText)) {
            tip_sure.setText(sureText);

            // The divider is hidden the same way when only the confirm button is shown; with both
            // buttons present it stays.
            if (TextUtils.isEmpty(cancelText)) {
                line.setVisibility(View.GONE);
            }

            tip_sure.setVisibility(View.VISIBLE);
            tip_sure.setOnClickListener(new DismissDialogWrapperListener(this, dialog, sure));
        } else {
            tip_sure.setVisibility(View.GONE);
        }
        ImageView tip_img = (ImageView) view.findViewById(R.id.tip_img);

        if (resId == 0) {
            tip_img.setVisibility(View.GONE);
        } else {
            tip_img.setImageResource(resId);
            tip_img.setVisibility(View.VISIBLE);
        }

        dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog takes four fifths of the display width; a 1080-pixel display gives 864
        // pixels.
        lp.width = display.getWidth() * 4 / 5;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Returns -1 for an empty list, otherwise the integer mean of each car's minimum price after
     * Math.round. For example 12.4, 15.6 and 20.0 round to 12, 16 and 20, their sum is 48 and the
     * result is 16. The division truncates, so prices 10 and 11 give 21 / 2 = 10.
     */
    int averageMinPrice(List<JsonCarInfoList.CarInfoSubModel> cars) {
        if (cars.size() <= 0) {
            return -1;
        }

        int price = 0;
        for (JsonCarInfoList.CarInfoSubModel model : cars) {
            price += Math.round(model.getMinPrice());
        }
        return price / cars.size();
    }

    /**
     * 车型均价所属的车价等级
     * 1为0-3万，2为3-5万、3为5-8万、4为8-10万、5为10-15万、
     * 6为15-20万、7为20-30万、8为30-50万、9为50-100万、10为100万以上
     */
    int mapPriceRange(int price) {
        // Zero, negative values and the -1 from an empty list stay -1. Each upper bound is
        // inclusive: 3 gives 1, 8 gives 3, 9 gives 4, 16 gives 6, 100 gives 9 and 101 gives 10.
        // The ranges don't overlap, so at most one branch assigns.
        int result = -1;
        if (price <= 3 && price > 0)
            result = 1;

        if (price <= 5 && price > 3)
            result = 2;

        if (price <= 8 && price > 5)
            result = 3;

        if (price <= 10 && price > 8)
            result = 4;

        if (price <= 15 && price > 10)
            result = 5;

        if (price <= 20 && price > 15)
            result = 6;

        if (price <= 30 && price > 20)
            result = 7;

        if (price <= 50 && price > 30)
            result = 8;

        if (price <= 100 && price > 50)
            result = 9;

        if (price > 100)
            result = 10;

        return result;
    }

    /**
     * 按车款 汇总
     */
    void groupCarsByYear(List<JsonCarInfoList.CarInfoSubModel> carlist) {
        // Each car goes into the list for its year type, and the list is created the first time
        // that year appears; cars keep their input order within a year.
        for (int i = 0; i < carlist.size(); i++) {
            if (carsByYear.containsKey(carlist.get(i).getCar_YearType())) {
                carsByYear.get(carlist.get(i).getCar_YearType()).add(carlist.get(i));
            } else {
                List<JsonCarInfoList.CarInfoSubModel> temp = new ArrayList<>();
                temp.add(carlist.get(i));
                carsByYear.put(carlist.get(i).getCar_YearType(), temp);
            }
        }

        Set<String> keys = carsByYear.keySet();
        if (keys != null) {
            yearKeys.addAll(keys);
        }

        // The sort decides which year comes first, and everything below reads index 0: the default
        // car, the selected tab and averagePrice.
        Collections.sort(yearKeys, new NumericStringComparator(this));

        if (yearKeys != null) {
            // carlist must hold at least one car, because index 0 of yearKeys is read here.
            String key = yearKeys.get(0);
            List<JsonCarInfoList.CarInfoSubModel> models = carsByYear.get(key);
            if (models != null && models.size() != 0) {
                // The default car is the last one in the first year's list, and its id and name
                // become carId and carName.
                selectedCarModel = models.get(models.size() - 1);
                carId = selectedCarModel.getCar_ID();
                carName = selectedCarModel.getCar_Name();
            }
        }

        // 使用此类容包含多年的tab
        RelativeLayout scrollContentView = new RelativeLayout(this);
        scrollContentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollContentView.setBackgroundColor(Color.WHITE);

        // 头部滑动view
        LinearLayout topContainer = new LinearLayout(this);
        topContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topContainer.setOrientation(LinearLayout.HORIZONTAL);
        topContainer.setId(R.id.topTitleLayout);
        topContainer.setBackgroundColor(Color.WHITE);

        scrollContentView.addView(topContainer);

        // Each tab is itemWidth wide and followed by a 1-pixel divider with 5 dp top and bottom
        // margins, so n years give topContainer 2n children.
        for (int i = 0; i < yearKeys.size(); i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setClickable(true);
            textView.setBackgroundColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(density * 10, density * 10, density * 10, density * 10);
            textView.setText(yearKeys.get(i) + "款");
            textView.setTextAppearance(this, R.style.DalribexText_Normal);
            topContainer.addView(textView);
            yearTabs.add(textView);
            View divider = new View(this);
            LinearLayout.LayoutParams divider_params = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            divider_params.bottomMargin = DensityUtil.dipToPx(this, 5);
            divider_params.topMargin = DensityUtil.dipToPx(this, 5);
            divider.setLayoutParams(divider_params);
            divider.setBackgroundColor(getResources().getColor(R.color.bj_divider));
            topContainer.addView(divider);
            selectedYearIndex = i;
            final TextView textViewTmp = textView;
            // Each tab gets its own CarTabClickListener holding that tab's TextView.
            textView.setOnClickListener(new CarTabClickListener(this, textViewTmp));
        }

        // A HorizontalScrollView accepts a single direct child, so this strip can be added only
        // once per screen.
        yearScrollView.addView(scrollContentView);
        yearTabs.get(0).setSelected(true);

        // The price level follows the first year's cars; an average of 16 maps to level 6, the 15
        // to 20 band.
        averagePrice = averageMinPrice(carsByYear.get(yearKeys.get(0)));
        priceLevel = mapPriceRange(averagePrice);
    }
}
