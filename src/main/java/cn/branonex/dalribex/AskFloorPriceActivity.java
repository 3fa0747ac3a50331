/*
 * Runs a form that sends a lowest-price inquiry or a test-drive booking for one car to one or more
 * dealers. onCreate reads the car, order type and entry type from the intent, picks the city and
 * builds the header form. For entry types 1000, 1002 and 1003 it also stores the car in the local
 * collection and loads recommended dealers; for other types the dealer arrives in the intent. The
 * submit menu item goes through loadConfig or submitOrder; submitOrder validates, posts the
 * inquiry and records the chosen dealers in orderService. finish saves the name, phone and city to
 * preferences, and onCreate and initViews read them back next time.
 */
package cn.branonex.dalribex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.ui.PreferenceUtils;
import app.ui.DisplayOptionsFactory;
import cn.branonex.dalribex.api.CarApi;
import app.collection.CollectionDao;
import com.makeramen.roundedimageview.RoundedImageView;

import app.dalribex.view.DealerListAdapter;
import app.api.FinanceApi;
import cn.branonex.dalribex.model.BisDealerModel;
import cn.branonex.chelunwelfare.model.base.BaseCity;
import cn.branonex.dalribex.model.CollectCarModel;
import cn.branonex.dalribex.model.DealerModel;
import cn.branonex.dalribex.model.YiCheDealerList;
import cn.branonex.dalribex.widget.LoadingDialog;
import http.RequestParams;
import app.ui.FirstTimeTipsPrefs;
import app.ui.ToastUtils;
import app.ui.ValidateUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 问底价
 *
 */
public class AskFloorPriceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Selects the flow. 1000, 1002 and 1003 pick dealers from a loaded list. Any other value,
     * including the default 1001, uses the dealer passed in the intent.
     */
    public int entryType;

    String carId;
    private String carName;
    String serialId;
    String serialName;
    String carPrice;
    String carLevel;

    private View headView;
    private View tipView;
    private ImageView tipImage;
    private View carListButton;
    private View arrowView;

    private StickyListHeadersListView listView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView cityView;
    private TextView carNameView;
    private RoundedImageView carImageView;
    private TextView descView;
    TextView dealerListPrompt;

    private LinearLayout dealerLayout;
    private LinearLayout cityLayout;
    private String carImage;
    /**
     * Request codes that onActivityResult compares to tell a city-picker result from a car-list
     * result.
     */
    public static final int REQUEST_CODE_CITY = 10000;
    public static final int REQUEST_CODE_CARID = 10001;
    String cityId;
    private String cityName;
    private String carYearType;
    private String userName;
    private String userPhone;

    private long newsId;

    /**
     * Page passed to both dealer requests; it starts at 1 and resetPage puts it back to 1.
     */
    int pageIndex = 1;
    /**
     * In the list flows validateInput rebuilds these as comma-joined ids and names of the checked
     * dealers; in the other flow they start from the intent extras.
     */
    private String dealerId = "";// 经销商id
    private String dealerName = "";// 经销商名字
    /**
     * Filled by validateInput with the checked dealers; submitOrder saves each one as an asked
     * dealer.
     */
    private List<DealerModel> selectedDealers = new ArrayList<>();

    DealerListAdapter dealerAdapter;
    /**
     * Local store for collected cars and asked dealers, taken from DalribexManager in onCreate.
     */
    CollectionDao orderService;

    View loadingView;
    Button askLowestButton;

    // 订单类型
    int orderType = 1;// 1:问底价；2:预约试驾

    @Override
    public void finish() {
        // Only non-empty values are written, so clearing a field does not erase a value saved
        // earlier. The keys match the ones initViews and onCreate read.
        if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
            PreferenceUtils.putStringPref(this, "yiche_order_uname", nameEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
            PreferenceUtils.putStringPref(this, "yiche_order_uphone", phoneEdit.getText().toString());
        }
        // The city is saved only as a pair, so the id and name read back in onCreate always belong
        // together.
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
            PreferenceUtils.putStringPref(this, "yiche_order_cityid", cityId);
            PreferenceUtils.putStringPref(this, "yiche_order_cityname", cityName);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Entry types 1000, 1002 and 1003 are the flows that store the car in "我的车库". The tip
        // dialog appears instead of going back only while FirstTimeTipsPrefs.isFirstEnterAskTip returns
        // true. It has a single right button.
        if((entryType == 1000 || entryType == 1002 || entryType == 1003) && FirstTimeTipsPrefs.isFirstEnterAskTip(this)) {
            // The title and left text are null, so showTipDialog hides the title, the left button
            // and the divider line. super.onBackPressed is not called on this branch, so the back
            // press only shows the dialog.
            showTipDialog(this, null, "已把此车款收藏到“我的车库”，我们会在第一时间通知您最新报价。", R.drawable.dialog_tip_collection_img_dalribex, null, null, "知道了", new AskFloorPriceSubmitClickListener(this));
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_floor_price_dalribex);
        // Runs before the views exist. A fresh instance has retryCount 0 and submitMode false, so
        // only the session request goes out and submitOrder, which reads the edit fields, is not
        // reached here.
        loadConfig();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle(R.string.submiting);
        orderService = DalribexManager.getInstance().getHelper();

        // A missing type extra gives 1001, which takes the intent-dealer branch below. A missing
        // order-type extra gives ASK_PRICE.
        entryType = getIntent().getIntExtra(EXTRA_TYPE, 1001);
        serialName = getIntent().getStringExtra(EXTRA_SERIALNAME);
        carName = getIntent().getStringExtra(EXTRA_CARNAME);
        carImage = getIntent().getStringExtra(EXTRA_CARIMG);
        serialId = getIntent().getStringExtra(EXTRA_SERIALID);
        newsId = getIntent().getLongExtra(EXTRA_NEWSID, 0);
        orderType = getIntent().getIntExtra(EXTRA_ORDER_TYPE, ASK_PRICE);
        carYearType = getIntent().getStringExtra(EXTRA_CAR_YEAR_TYPE);
        carPrice = getIntent().getStringExtra(EXTRA_CAR_PRICE);
        carLevel = getIntent().getStringExtra(EXTRA_CAR_L);
        carId = getIntent().getStringExtra(EXTRA_CARID);
        // City source by entry type: 1003 uses the intent extras, 1000 and 1002 use the city saved
        // in finish(), and either one falls back to the DalribexManager city if the id or name is
        // empty. Other types take dealer and city from the intent with no fallback.
        if (entryType == 1000 || entryType == 1002 || entryType == 1003) {
            if (entryType == 1003) {
                cityId = getIntent().getStringExtra(EXTRA_CITYID);
                cityName = getIntent().getStringExtra(EXTRA_CITYNAME);
            } else {
                cityId = PreferenceUtils.getStringPref(this, "yiche_order_cityid", "");
                cityName = PreferenceUtils.getStringPref(this, "yiche_order_cityname", "");
            }
            // The fallback replaces both values together, so a saved id with an empty name still
            // ends up as the manager's city pair.
            if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)) {
                BaseCity city = DalribexManager.getInstance().city;
                cityId = city.getCityId();
                cityName = city.getCityName();
            }
        } else {
            // getStringExtra returns null for a missing extra, which replaces the "" defaults.
            // Later checks use TextUtils.isEmpty, which treats null as empty.
            dealerId = getIntent().getStringExtra(EXTRA_DEALERID);
            dealerName = getIntent().getStringExtra(EXTRA_DEALERNAME);
            cityId = getIntent().getStringExtra(EXTRA_CITYID);
            cityName = getIntent().getStringExtra(EXTRA_CITYNAME);
        }

        // This order is required. initToolbar and initViews read orderType, entryType, cityName
        // and the car fields set above, and bindClickListeners needs the cityView that initViews
        // creates.
        initToolbar();
        initViews();
        bindClickListeners();

        // With both serial fields present, 1000 and 1002 save the car locally and on the server,
        // while 1003 only updates its local match status. Other types do nothing here. If either
        // serial field is empty, the promotion-news request runs instead, with a page size of 30,
        // whatever the entry type.
        if (!TextUtils.isEmpty(serialId) && !TextUtils.isEmpty(serialName)) {
            if (entryType == 1000 || entryType == 1002) {
                collectCarAndRequest();
                DalribexManager.getInstance().dataLoaded = true;
            } else if (entryType == 1003) {
                collectCar();
                DalribexManager.getInstance().dataLoaded = true;
            }
        } else {
            CarApi.getDealerPromotionNews(DalribexManager.getInstance().getCategoryId(), serialId, dealerId, pageIndex, 30,
                    new DealerCallback(this));
        }
        if (entryType == 1000 || entryType == 1002 || entryType == 1003) {
            loadDealerList();
        }
        // The adapter is still empty at this point, so the button shows only when dealerId is
        // non-empty. For example, entry 1001 with dealer extra "123" shows it, while the list
        // flows hide it because their dealerId is still "".
        updateSubmitButton();
    }

    /**
     * When true, the submit menu item calls submitOrder directly. When false, it goes through
     * loadConfig.
     */
    boolean submitMode;
    int retryCount;

    /**
     * Reads the URL from the analytics online config and requests a loan session with empty
     * parameters. When retryCount is at least 1, it also submits straight away. Nothing happens
     * when submitMode is true.
     */
    final void loadConfig() {
        String url = MobclickAgent.getConfigParams(this, "dalribex_interesting_url");

        if (!submitMode) {
            FinanceApi.requestLoanSession(this, new RequestParams(), url,
                    new LoanSessionCallback(this));
            if (retryCount >= 1)
                submitOrder();
        }
    }

    /**
     * Builds the same model as collectCarAndRequest, but only marks it in the local store with
     * match status 1. It makes no server call.
     */
    final void collectCar() {
        CollectCarModel collectCarModel = new CollectCarModel();
        collectCarModel.setSerialID(serialId);
        collectCarModel.setSerialName(serialName);
        collectCarModel.setCarID(carId);
        collectCarModel.setCarName(carName);
        collectCarModel.setCarImage(carImage);
        collectCarModel.setCityID(cityId);
        collectCarModel.setCityName(cityName);
        collectCarModel.setCarYearType(carYearType);
        orderService.updateMatchStatus(collectCarModel, 1);
    }

    /**
     * Called before loadDealerList when the city or car changes, so dealers from the old selection
     * are cleared before the new page 1 loads.
     */
    public void resetPage() {
        this.pageIndex = 1;
        dealerAdapter.clearData();
    }

    /**
     * Saves the car locally first, then posts the same fields and the manager's channelId to the
     * server. It runs again on each city or car change, so the collection follows the current
     * choice.
     */
    final void collectCarAndRequest() {
        CollectCarModel collectCarModel = new CollectCarModel();
        collectCarModel.setSerialID(serialId);
        collectCarModel.setSerialName(serialName);
        collectCarModel.setCarID(carId);
        collectCarModel.setCarName(carName);
        collectCarModel.setCarImage(carImage);
        collectCarModel.setCityID(cityId);
        collectCarModel.setCityName(cityName);
        collectCarModel.setCarYearType(carYearType);
        orderService.saveCollectCar(collectCarModel);

        CarApi.addCarCollect(this, DalribexManager.getInstance().channelId, cityId, cityName, serialId, serialName, carId, carName, carImage,
                carYearType, new ResultCallback(this));
    }

    /**
     * The button is hidden only when both the list is empty and dealerId is empty. Either a loaded
     * dealer or a dealer passed in the intent is enough to show it.
     */
    void updateSubmitButton() {
        if (dealerAdapter.getCount() <= 0 && TextUtils.isEmpty(dealerId)) {
            askLowestButton.setVisibility(View.GONE);
        } else {
            askLowestButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each entry gets the current carId and cityId parsed as numbers. If parsing fails or the
     * entry throws, that entry is left out. For example, carId "12345" and cityId "201" are set on
     * every dealer, but a non-numeric cityId makes the result empty.
     */
    List<DealerModel> convertDealers(List<YiCheDealerList> yicLists) {
        List<DealerModel> dealers = new ArrayList<>();
        for (YiCheDealerList dl : yicLists) {
            try {
                DealerModel dm = dl.getDealerModel();
                dm.setCarID(Long.valueOf(carId));
                dm.setCityID(Integer.valueOf(cityId));
                dealers.add(dm);
            } catch (Exception exception) {
            }
        }
        return dealers;
    }

    /**
     * Requests up to 1000 recommended dealers for the current car and city, so one page normally
     * holds the whole list.
     */
    void loadDealerList() {
        CarApi.getRecommendDealers(carId, cityId, pageIndex, 1000, DalribexManager.getInstance().getCategoryId(),
                new DealerListCallback(this));
    }

    /**
     * Sorts the list in place. A null or empty list returns at once, and the comparator is not
     * created.
     */
    void sortBisDealers(List<BisDealerModel> bisDealers) {
        if (bisDealers == null || bisDealers.size() == 0)
            return;
        Collections.sort(bisDealers, new BisDealerComparator(this));
    }

    void sortDealers(List<DealerModel> dealers) {
        if (dealers == null || dealers.size() == 0)
            return;
        Collections.sort(dealers, new DealerComparator(this));
    }

    /**
     * Only the city text is wired to onClick here. The submit and car-list buttons get their own
     * listener objects in initViews.
     */
    private void bindClickListeners() {
        cityView.setOnClickListener(this);
    }

    private void initViews() {
        loadingView = findViewById(R.id.loading_view);
        // Inflated without a parent because it is added below as a non-selectable list header. The
        // form fields are therefore looked up through headView rather than the activity.
        headView = getLayoutInflater().inflate(R.layout.include_ask_floor_price_headview_dalribex, null);
        askLowestButton = (Button) findViewById(R.id.ask_lowest);
        carListButton = headView.findViewById(R.id.carlist_btn);
        arrowView = headView.findViewById(R.id.arrow);
        dealerListPrompt = (TextView) headView.findViewById(R.id.dealer_list_prompt);
        tipView = headView.findViewById(R.id.tipTv);
        tipImage = (ImageView) headView.findViewById(R.id.tip_img);

        dealerLayout = (LinearLayout) headView.findViewById(R.id.dealerLayout);
        cityLayout = (LinearLayout) headView.findViewById(R.id.city_layout);
        descView = (TextView) headView.findViewById(R.id.desc);
        // The dealer and city sections appear only in the list flows. In the intent-dealer flow
        // the dealer and city are fixed.
        if (entryType == 1000 || entryType == 1002 || entryType == 1003) {
            dealerLayout.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.VISIBLE);
        } else {
            dealerLayout.setVisibility(View.GONE);
            cityLayout.setVisibility(View.GONE);
        }
        askLowestButton.setOnClickListener(new ToggleClickListener(this));

        listView = (StickyListHeadersListView) findViewById(R.id.mListView);
        listView.setDrawingListUnderStickyHeader(true);
        listView.setAreHeadersSticky(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.bj_divider)));
        listView.setDividerHeight(1);
        if (entryType != 1000 && entryType != 1002 && entryType == 1003) {
        }
        // The header is added before the adapter is set on the list.
        listView.addHeaderView(headView, null, false);
        if (entryType == 1000 || entryType == 1002 || entryType == 1003) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
        dealerAdapter = new DealerListAdapter(this);
        listView.setAdapter(dealerAdapter);

        nameEdit = (EditText) headView.findViewById(R.id.uname);
        phoneEdit = (EditText) headView.findViewById(R.id.uphone);
        cityView = (TextView) headView.findViewById(R.id.ucity);
        carNameView = (TextView) headView.findViewById(R.id.car_name);
        carImageView = (RoundedImageView) headView.findViewById(R.id.car_img);

        // Restores the name and phone that finish saved, so a returning user does not need to type
        // them again.
        userName = PreferenceUtils.getStringPref(this, "yiche_order_uname", "");
        userPhone = PreferenceUtils.getStringPref(this, "yiche_order_uphone", "");
        if (!TextUtils.isEmpty(userName)) {
            nameEdit.setText(userName);
        }
        if (!TextUtils.isEmpty(userPhone)) {
            phoneEdit.setText(userPhone);
        }

        // The car row is a clickable picker only for entry type 1002 or a test-drive order.
        // Otherwise it is plain white, with no arrow and no listener.
        if (entryType != 1002 && orderType != ASK_DRIVE) {
            carListButton.setBackgroundColor(Color.WHITE);
            arrowView.setVisibility(View.GONE);
        } else {
            carListButton.setBackgroundResource(R.drawable.selector_shape_list_item_white_bg_dalribex);
            arrowView.setVisibility(View.VISIBLE);
            carListButton.setOnClickListener(new OpenCarListClickListener(this));
            carImageView.setBorderWidth(1);
            carImageView.setBorderColor(getResources().getColor(R.color.bj_dark_light));
        }
        // An orderType other than 1 or 2 leaves the image and button text from the layout
        // unchanged.
        if (orderType == ASK_DRIVE) {// 预约试驾
            tipImage.setImageResource(R.drawable.tipbannercar);
            askLowestButton.setText(R.string.reservation_drive);
        } else if (orderType == ASK_PRICE) {// 问底价
            tipImage.setImageResource(R.drawable.tipbannerprice);
            askLowestButton.setText(R.string.ask_lowest_price);
        }
        // cityName may still be null in the intent-dealer flow. Then the text view simply shows
        // nothing.
        cityView.setText(cityName);
        ImageLoader.getInstance().displayImage(carImage, carImageView, DisplayOptionsFactory.createDisplayOptions());
        if (!TextUtils.isEmpty(serialName)) {
            carNameView.setText(serialName);
        } else {
            carNameView.setVisibility(View.GONE);
        }
        // The year type is shown before the car name followed by "款 " only outside entry 1001 and
        // only when it is non-empty. Otherwise just the car name appears.
        if (entryType != 1001 && !TextUtils.isEmpty(carYearType)) {
            descView.setText(carYearType + "款 " + carName);
        } else {
            descView.setText(carName);
        }

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.bj_abs_toolbar);
        setSupportActionBar(toolbar);
        // Shows the back arrow with a custom icon. Selecting it reaches onOptionsItemSelected
        // through super, since only action_submit is handled there.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationbar_btn_back);
        // Any order type other than ASK_DRIVE gets the lowest-price title, which matches the
        // default ASK_PRICE.
        if (orderType == ASK_DRIVE) {
            setTitle(R.string.reservation_drive);
        } else {
            setTitle(R.string.ask_lowest_price);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ask_price, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_submit) {
            // Both branches fall through to super, so the return value is the superclass's, even
            // for action_submit.
            if (submitMode)
                submitOrder();
            else loadConfig();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The request in postAskPrice is asynchronous. The local asked-dealer records for this car and
     * city are replaced right away, before any server result arrives. The return value only says
     * whether validation passed.
     */
    boolean submitOrder() {
        boolean submitted = false;
        if (validateInput()) {
            postAskPrice();
            orderService.deleteAskedDealersByCar(carId, cityId);
            for (int i = 0; i < selectedDealers.size(); i++) {
                orderService.saveAskedDealer(selectedDealers.get(i));
            }
            submitted = true;
        } else if (entryType == 1000 || entryType == 1002 || entryType == 1003) {
            dealerId = "";
            dealerName = "";
        }
        return submitted;
    }

    private boolean validateInput() {
        // These fields are what postAskPrice sends, so they must be refreshed here before every
        // submit.
        userName = nameEdit.getText().toString();
        userPhone = phoneEdit.getText().toString();
        boolean success = true;

        if (entryType == 1000 || entryType == 1002 || entryType == 1003) {
            // With no dealers loaded, the list flows stop at once with the "no dealer quotes in
            // this area" toast, and the selection is not rebuilt.
            if (dealerAdapter.getCount() != 0) {
                selectedDealers.clear();
                Map<String, DealerModel> checkList = dealerAdapter.getDealerMap();
                if (!checkList.isEmpty()) {
                    dealerId = "";
                    dealerName = "";
                    // Checked dealers are joined in the map's iteration order. For example,
                    // checked ids "11" and "27" give dealerId "11,27", and their names are joined
                    // the same way.
                    for (Map.Entry<String, DealerModel> entry : checkList.entrySet()) {
                        if (entry.getValue().isChecked()) {
                            if (!TextUtils.isEmpty(dealerId)) {
                                dealerId += ",";
                                dealerName += ",";
                            }
                            dealerId += entry.getValue().getDealerID();
                            dealerName += entry.getValue().getDealerName();
                            selectedDealers.add(entry.getValue());
                        }
                    }
                }

                // Only the first failing check is shown, in this order: name, phone present, city,
                // at least one dealer, phone format, carId.
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showToast(this, "用户名不能为空");
                    success = false;
                } else if (TextUtils.isEmpty(userPhone)) {
                    ToastUtils.showToast(this, "手机号码不能为空");
                    success = false;
                } else if (TextUtils.isEmpty(cityId)) {
                    ToastUtils.showToast(this, "请选择城市");
                    success = false;
                } else if (TextUtils.isEmpty(dealerId)) {
                    ToastUtils.showToast(this, "请选择经销商");
                    success = false;
                } else if (!ValidateUtils.isPhoneNumber(userPhone)) {
                    ToastUtils.showToast(this, "手机号码格式不对");
                    success = false;
                } else {
                    if (TextUtils.isEmpty(carId)) {
                        ToastUtils.showToast(this, "传递参数出错，请刷新页面");
                        success = false;
                    }
                }
            } else {
                ToastUtils.showToast(this, "该地区暂无经销商报价");
                success = false;
            }
        } else {
            // The intent-dealer flow also rebuilds the selection from any checked adapter entries.
            // If nothing is checked, the map being empty keeps the dealerId from the intent.
            selectedDealers.clear();
            Map<String, DealerModel> checkList = dealerAdapter.getDealerMap();
            if (!checkList.isEmpty()) {
                dealerId = "";
                dealerName = "";
                for (Map.Entry<String, DealerModel> entry : checkList.entrySet()) {
                    if (entry.getValue().isChecked()) {
                        if (!TextUtils.isEmpty(dealerId)) {
                            dealerId += ",";
                            dealerName += ",";
                        }
                        dealerId += entry.getValue().getDealerID();
                        dealerName += entry.getValue().getDealerName();
                        selectedDealers.add(entry.getValue());
                    }
                }
            }
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showToast(this, "用户名不能为空");
                success = false;
            } else if (TextUtils.isEmpty(userPhone)) {
                ToastUtils.showToast(this, "手机号码不能为空");
                success = false;
            } else if (TextUtils.isEmpty(cityId)) {
                ToastUtils.showToast(this, "请选择城市");
                success = false;
            } else if (!ValidateUtils.isPhoneNumber(userPhone)) {
                ToastUtils.showToast(this, "手机号码格式不对");
                success = false;
            } else {
                // A dealer is required here only for entry 1001. Other non-list types may submit
                // with an empty dealerId.
                if (TextUtils.isEmpty(carId) || (entryType == 1001 && TextUtils.isEmpty(dealerId))) {
                    ToastUtils.showToast(this, "传递参数出错，请刷新页面");
                    success = false;
                }
            }
        }
        return success;
    }

    private void postAskPrice() {
        // The list flows send kind 1 with a combined title. For example, serial "A", year type "B"
        // and car "C" give "AB款C", and a null year type gives "A款C". The other flow sends kind 2
        // with only the car name and a different callback. orderType goes as text, such as "1".
        if (entryType == 1000 || entryType == 1002 || entryType == 1003) {
            showLoadingDialog();
            CarApi.postCarPriceInquiry(this, 1, carId,
                    serialName + (carYearType == null ? "" : carYearType) + "款" + carName, cityId,
                    cityName, userName, userPhone, dealerId, dealerName, "" + orderType, new SubmitResultCallback(this));
        } else {
            showLoadingDialog();
            CarApi.postCarPriceInquiry(this, 2, carId,
                    carName, cityId, cityName, userName, userPhone, dealerId,
                    dealerName, "" + orderType, new SubmitCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cityView) {
            // The picker's reply comes back through onActivityResult under REQUEST_CODE_CITY.
            startActivityForResult(new Intent(context, CityListYiCheActivity.class), REQUEST_CODE_CITY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (REQUEST_CODE_CITY == requestCode) {
                if (data != null) {
                    String newCityId = data.getStringExtra("tag_city_id");
                    String newCityName = data.getStringExtra("tag_city_name");
                    // The result is ignored if it is incomplete or if it picks the same city id,
                    // so reselecting the current city triggers no reload.
                    if (!TextUtils.isEmpty(newCityId) && !TextUtils.isEmpty(newCityName) && !newCityId.equals(cityId)) {
                        cityView.setText(newCityName);
                        cityId = newCityId;
                        cityName = newCityName;
                        // Only the list flows reload dealers and save the collection again. In the
                        // intent-dealer flow the new city is just kept for submission.
                        if (entryType == 1000 || entryType == 1002 || entryType == 1003) {
                            resetPage();
                            loadDealerList();
                            collectCarAndRequest();
                            DalribexManager.getInstance().dataLoaded = true;
                        }

                    }
                }
            } else if (REQUEST_CODE_CARID == requestCode) {
                if (data != null) {
                    String newCarId = data.getStringExtra(EXTRA_CARID);
                    String newCarName = data.getStringExtra(EXTRA_CARNAME);
                    // This local shadows the field, so the field is set through this.carYearType
                    // below.
                    String carYearType = data.getStringExtra(EXTRA_CAR_YEAR_TYPE);
                    if (!TextUtils.isEmpty(newCarId) && !TextUtils.isEmpty(newCarName) && !newCarId.equals(carId)) {
                        carId = newCarId;
                        carName = newCarName;
                        this.carYearType = carYearType;
                        if (entryType != 1001 && !TextUtils.isEmpty(carYearType)) {
                            descView.setText(carYearType + "款 " + newCarName);
                        } else {
                            descView.setText(newCarName);
                        }
                        // A new car reloads dealers and saves the collection again in every entry
                        // type, not only the list flows. The serial name in carNameView stays as
                        // it is.
                        resetPage();
                        loadDealerList();
                        collectCarAndRequest();
                        DalribexManager.getInstance().dataLoaded = true;
                    }
                }
            }
        }
        // Called for every result, handled or not, so the superclass still sees it.
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void showTipDialog(Context context, String title, String tipContent, int imgDrawable, String leftStr, View.OnClickListener leftClick, String rightStr, View.OnClickListener rightClick) {
        // The cast needs an Activity as the context, because the display is read from its window
        // manager.
        Activity activity = (Activity) context;
        @SuppressWarnings("deprecation")
        Display display = activity.getWindowManager().getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(context);
        final Dialog dialog = new Dialog(context, R.style.dialogTipsTheme);
        View view = inflater.inflate(R.layout.dalribex_tip_dialog_view_dalribex, null);
        TextView titleTv = (TextView) view.findViewById(R.id.tip_title);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        TextView contentTv = (TextView) view.findViewById(R.id.tip_content);
        if (!TextUtils.isEmpty(tipContent)) {
            contentTv.setText(tipContent);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        View bottomLine = view.findViewById(R.id.tip_btn_line);
        TextView leftTv = (TextView) view.findViewById(R.id.tip_cancel);
        // With only a left button, the divider line is hidden and the left button gets the
        // background meant for a single bottom button.
        if (!TextUtils.isEmpty(leftStr)) {
            leftTv.setText(leftStr);
            if (TextUtils.isEmpty(rightStr)) {
                bottomLine.setVisibility(View.GONE);
                leftTv.setBackgroundResource(R.drawable.selector_dialog_bottom_btn_bg_dalribex);
            }
            leftTv.setVisibility(View.VISIBLE);
            leftTv.setOnClickListener(new DialogDismissListener(this, dialog));
        } else {
            leftTv.setVisibility(View.GONE);
        }
        TextView rightTv = (TextView) view.findViewById(R.id.tip_sure);
        if (!TextUtils.isEmpty(rightStr)) {
            rightTv.setText(rightStr);
            if (TextUtils.isEmpty(leftStr)) {
                bottomLine.setVisibility(View.GONE);
            }
            rightTv.setVisibility(View.VISIBLE);
            // The right button's listener is built from the dialog and the caller's listener. A
            // null rightClick is passed along unchanged.
            rightTv.setOnClickListener(new DismissThenClickListener(this, dialog, rightClick));
        } else {
            rightTv.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.tip_img);
        // A drawable id of 0 means no image, so the view is hidden.
        if (imgDrawable == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(imgDrawable);
            imageView.setVisibility(View.VISIBLE);
        }
        dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The multiply runs before the integer division. For example, a 1080-pixel display gives
        // 1080 * 4 / 5 = 864 pixels of width, which overrides the MATCH_PARENT width set on the
        // content.
        lp.width = display.getWidth() * 4 / 5; // 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Values of orderType. initViews and initToolbar check them, and postAskPrice sends them as
     * text.
     */
    public static final int ASK_PRICE = 1;//问底价 order type
    public static final int ASK_DRIVE = 2;//预约试驾 order type
    /**
     * Intent extra keys read in onCreate and in the car-list result. They are private, so only
     * code inside this class can use them by name.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_CARID = "extra_carid";
    private static final String EXTRA_CARIMG = "extra_carimg";
    private static final String EXTRA_CARNAME = "extra_carname";
    private static final String EXTRA_SERIALNAME = "extra_serialname";
    private static final String EXTRA_SERIALID = "extra_serialid";
    private static final String EXTRA_DEALERNAME = "extra_dealername";
    private static final String EXTRA_DEALERID = "extra_dealerid";
    private static final String EXTRA_CITYNAME = "extra_cityname";
    private static final String EXTRA_CITYID = "extra_cityid";
    private static final String EXTRA_NEWSID = "extra_newsid";
    private static final String EXTRA_CAR_YEAR_TYPE = "extra_car_year_type";
    private static final String EXTRA_ORDER_TYPE = "extra_order_type";// 订单类型（1:问底价；2:预约试驾）
    private static final String EXTRA_CAR_PRICE = "extra_car_price";
    private static final String EXTRA_CAR_L = "extra_car_l";
}
