/*
 * Builds a full-width popup for picking a city, with a province list under a location header and a
 * sub-city list that slides in once a province is tapped. Both lists come from CarApi, first from
 * a one-day cache, with ProvinceCityCallback and SubCityCallback filling these package-visible
 * fields. The location comes from saved preferences or from LocationHelper through
 * PopupLocationCallback. autoSelectCity is retried whenever either input arrives and proceeds only
 * when both are ready. The separate listener classes read these fields and call dismiss.
 */
package app.cartype.ui;

import com.loopj.android.http.RequestHandle;
import cn.branonex.dalribex.api.CarApi;
import com.nineoldandroids.animation.ObjectAnimator;
import cn.branonex.dalribex.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.dalribex.view.CityAdapter;
import app.ui.LocationHelper;
import app.ui.PreferenceUtils;


import cache.CacheResult;


import viewutil.ViewHelper;

import cn.branonex.dalribex.model.YiCheCityModle;
import cn.branonex.dalribex.widget.PageAlertView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 城市选择弹窗
 *
 * <p>两列布局：左侧省份，右侧子城市（初始隐藏，选中省份后滑出）。
 */
public class CityPickerPopup extends PopupWindow {

    private View rootView;
    TextView locationText;
    ListView provinceList;
    ListView subCityList;

    CityAdapter provinceAdapter;
    CityAdapter subCityAdapter;
    List<YiCheCityModle> provinceCities = new ArrayList<>();
    List<YiCheCityModle> subCities = new ArrayList<>();
    View loadingView;
    private PageAlertView alertView;

    private LocationHelper locationClient;

    CityPickerListener listener;
    private Context context;

    /**
     * Set only by showSubCities during a location check; ConfirmClickListener reports them only
     * when the id is non-empty.
     */
    String selectedCityId;
    String selectedCityName;
    int selectedProvinceIndex;
    /**
     * locationReady and provinceLoaded both gate autoSelectCity, so whichever of location and
     * province data arrives second lets it proceed.
     */
    boolean locationReady;
    String locationProvince;
    String locationCity;
    String locationDistrict;
    boolean provinceLoaded;
    /**
     * Kept so the next sub-city load can cancel this request before its callback overwrites the
     * list.
     */
    private RequestHandle subCityRequest;
    /**
     * Must be set before initSubCityList runs, because the sub-list width is computed from it.
     */
    private int listWidth;

    public interface CityPickerListener {
        void onCityConfirmed(String cityId, String cityName);
        void onDismissed();
        void onSubCitySelected(String cityId, String cityName);
    }

    public CityPickerPopup(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setTouchable(true);
        setOnDismissListener(new CityPickerDismissListener(this));

        rootView = LayoutInflater.from(context)
                .inflate(R.layout.popupwindow_city_list_view, null);

        initData();
        setContentView(rootView);
        // Clicks that reach the root view close the popup.
        rootView.setOnClickListener(new OuterClickListener(this));
    }

    protected void initData() {
        listWidth = context.getResources().getDisplayMetrics().widthPixels;
        loadingView = rootView.findViewById(R.id.loading_view);
        alertView = (PageAlertView) rootView.findViewById(R.id.alert);

        initProvinceList();
        initSubCityList();

        // 先读取已保存的位置信息
        String province = PreferenceUtils.getStringPref(context, "location_province", "");
        String city = PreferenceUtils.getStringPref(context, "location_city", "");
        String district = PreferenceUtils.getStringPref(context, "location_district", "");
        // Both province and city must be saved, but district may be empty. The autoSelectCity call
        // below always returns early here, because provinceLoaded is still false until
        // loadProvinceCities runs.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            locationProvince = province;
            locationCity = city;
            locationDistrict = district;
            locationReady = true;
            autoSelectCity();
        } else {
            // 没有已保存的位置，启动定位
            locationClient = LocationHelper.getInstance(context);
            locationClient.addCallback(new PopupLocationCallback(this));
            locationClient.startLocating();
        }

        loadProvinceCities();
    }

    // 省份列表和定位都就绪、且省份与城市同名时，自动加载该省份下的城市
    final void autoSelectCity() {
        if (!provinceLoaded) return;
        if (!locationReady) return;
        // Proceeds only when the province and city strings are exactly equal; otherwise the header
        // keeps its "locating" text.
        if (!locationProvince.equals(locationCity)) return;
        for (int i = 0; i < provinceCities.size(); i++) {
            YiCheCityModle city = provinceCities.get(i);
            // Matching is by containment, and every matching province triggers a load. Each load
            // cancels the previous pending request.
            if (locationProvince.contains(city.getCityName())) {
                loadSubCities(city.getCityID(), true);
            }
        }
    }

    private void initProvinceList() {
        provinceList = (ListView) rootView.findViewById(R.id.city_listview);

        View headerView = LayoutInflater.from(context)
                .inflate(R.layout.activity_city_location_text_dalribex, null);
        locationText = (TextView) headerView.findViewById(R.id.location_city);
        locationText.setOnClickListener(new ConfirmClickListener(this));
        locationText.setText("正在定位城市...");

        provinceList.addHeaderView(headerView);

        provinceAdapter = new CityAdapter(context, false);
        provinceList.setAdapter(provinceAdapter);
        provinceList.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    private void initSubCityList() {
        subCityList = (ListView) rootView.findViewById(R.id.city_sub_list);
        subCityAdapter = new CityAdapter(context, true);
        subCityList.setAdapter(subCityAdapter);
        subCityList.setOnItemClickListener(new SubCityItemClickListener(this));
        ViewGroup.LayoutParams lp = subCityList.getLayoutParams();
        // The sub-list takes three fifths of the screen width, e.g. 1080 px gives 648 px.
        lp.width = (listWidth * 3) / 5;
        subCityList.setLayoutParams(lp);
        // Posted so it runs after layout, when a measured width exists.
        subCityList.post(new SubListWidthRunnable(this));
    }

    void loadSubCities(final String provinceId, final boolean isLocationCheck) {
        // Each province has its own cache key, and fetchWithCache is given one day in milliseconds
        // (86,400,000).
        String cacheKey = "cache_key_city_list_sub_yiche" + provinceId;
        Type type = new SubCityTypeToken(this).getType();
        CacheResult cacheResult =
                CarApi.fetchWithCache(type, cacheKey, TimeUnit.DAYS.toMillis(1L));

        // Non-empty cached data is shown at once. When isFresh is false, any pending request is
        // cancelled and no network call is made. When isFresh is true, or the cache is missing or
        // empty, it falls through to the network request.
        if (cacheResult.hasCache()) {
            List<YiCheCityModle> cached = (List<YiCheCityModle>) cacheResult.getData();
            if (cached != null && cached.size() != 0) {
                showSubCities(cached, isLocationCheck);
                if (!cacheResult.isFresh()) {
                    if (subCityRequest != null) {
                        subCityRequest.cancel(true);
                    }
                    return;
                }
            }
        }

        if (subCityRequest != null) {
            subCityRequest.cancel(true);
        }
        subCityRequest = CarApi.getCityList(context, provinceId,
                new SubCityCallback(this, isLocationCheck));
    }

    void showSubCities(List<YiCheCityModle> cities, boolean isLocationCheck) {
        subCities.clear();
        subCities.addAll(cities);
        subCityAdapter.clear();
        subCityAdapter.setCities(subCities);
        subCityAdapter.notifyDataSetChanged();
        if (subCityAdapter.getCount() > 0) {
            // Scrolls back to the first row so a new province's cities start at the top.
            subCityList.setSelection(0);
        }
        // Only location-driven loads touch the header. A match shows the located city and enables
        // confirmation; no match shows the failure text.
        if (isLocationCheck) {
            String[] match = findLocatedCity();
            if (match != null) {
                selectedCityId = match[0];
                selectedCityName = match[1];
                locationText.setText(selectedCityName);
            } else {
                locationText.setText("定位失败");
            }
        }
    }

    private String[] findLocatedCity() {
        for (int i = 0; i < subCities.size(); i++) {
            YiCheCityModle city = subCities.get(i);
            // Returns the first sub-city whose name is contained in the located city name, as {id,
            // name}, or null when none matches.
            if (locationCity.contains(city.getCityName())) {
                return new String[]{city.getCityID(), city.getCityName()};
            }
        }
        return null;
    }

    private void loadProvinceCities() {
        String cacheKey = "cache_key_city_list_yiche";
        Type type = new ProvinceCityTypeToken(this).getType();
        CacheResult cacheResult =
                CarApi.fetchWithCache(type, cacheKey, TimeUnit.DAYS.toMillis(1L));

        // Same cache rule as loadSubCities. In the not-fresh branch provinceLoaded is set here,
        // because no request will finish to set it.
        if (cacheResult.hasCache()) {
            List<YiCheCityModle> cached = (List<YiCheCityModle>) cacheResult.getData();
            if (cached != null && cached.size() != 0) {
                provinceCities.clear();
                provinceCities.addAll(cached);
                provinceAdapter.clear();
                provinceAdapter.setCities(provinceCities);
                provinceAdapter.notifyDataSetChanged();
                if (!cacheResult.isFresh()) {
                    provinceLoaded = true;
                    autoSelectCity();
                    return;
                }
            }
        }

        // The province list is requested with a null id.
        CarApi.getCityList(context, (String) null, new ProvinceCityCallback(this));
    }

    public void setListener(CityPickerListener listener) {
        this.listener = listener;
    }

    /**
     * 滑出子城市列表（translationX → 0）。
     */
    void slideSubCityList() {
        float curTx = ViewHelper.getTranslationX(subCityList);
        // Skips the 300 ms slide when the list is already in place, so tapping another province
        // does not replay it.
        if (curTx != 0.0f) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(subCityList, "translationX", 0.0f)
                    .setDuration(300L);
            anim.setInterpolator(new DecelerateInterpolator(1.5f));
            anim.start();
        }
    }
}
