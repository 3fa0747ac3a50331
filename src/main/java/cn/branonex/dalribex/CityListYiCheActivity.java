/*
 * Lets the user pick a city from a two-level list: a top-level list and a sub-list that is filled
 * from the chosen top-level entry. Both lists are read from a cache first and fetched through
 * CarApi when the cache is empty or older than a day. The location comes either from saved
 * preferences or from a LocationHelper callback. autoSelectLocatedCity acts only once both
 * cityListLoaded and locationReady are true, so it can be called from either completion path. When
 * sub-cities are shown with locate set, the header text changes to the matched city or to a
 * failure message.
 */
package cn.branonex.dalribex;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import app.ui.PreferenceUtils;
import cn.branonex.dalribex.api.CarApi;

import app.dalribex.view.CityAdapter;
import app.ui.LocationHelper;

import cache.CacheResult;

import cn.branonex.dalribex.model.YiCheCityModle;
import cn.branonex.dalribex.widget.PageAlertView;

import java.util.ArrayList;
import java.util.List;

public class CityListYiCheActivity extends BaseActivity {

    private PageAlertView alertView;

    /**
     * Both lists are cleared and refilled in place rather than replaced; cities backs cityAdapter
     * and subCities backs subCityAdapter.
     */
    List<YiCheCityModle> cities = new ArrayList<YiCheCityModle>();
    List<YiCheCityModle> subCities = new ArrayList<YiCheCityModle>();

    CityAdapter cityAdapter;
    CityAdapter subCityAdapter;

    DrawerLayout drawerLayout;
    ListView cityListView;
    ListView subCityListView;

    TextView locationTextView;
    private LocationHelper locator;

    private int screenWidth;

    //初始化定位城市后半定位，点击
    boolean cityListLoaded;//城市列表是否加载完成
    /**
     * Set to true here when the location comes from preferences; the three location names below
     * hold the province, city and district in use.
     */
    boolean locationReady;//定位是否完成，定位成功失败都算完成
    String locationProvince;
    String locationCity;
    String locationDistrict;
    /**
     * These stay null until showSubCities finds a sub-city whose name appears in locationCity.
     */
    String locatedCityId;
    String locatedCityName;
    int selectedIndex;
    View loadingView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiche_citylist_dalribex);

        Toolbar toolBar= (Toolbar) findViewById(R.id.bj_abs_toolbar);
        setSupportActionBar(toolBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationbar_btn_back);

        setTitle("选择城市");

        // Width in pixels, read before initSubCityList, which sizes the sub list from it; if it
        // were read later, the width would still be 0 and the sub list would get a width of 0.
        screenWidth=getWindowManager().getDefaultDisplay().getWidth();

        loadingView = findViewById(R.id.loading_view);
        alertView = (PageAlertView) findViewById(R.id.alert);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Both lists must be set up before autoSelectLocatedCity or loadCities run, because both
        // of those write to the adapters.
        initCityList();
        initSubCityList();

        String province = PreferenceUtils.getStringPref(this, "location_province", "");
        String city = PreferenceUtils.getStringPref(this, "location_city", "");
        String district = PreferenceUtils.getStringPref(this, "location_district", "");

        //不在每次定位
        if(!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            locationProvince = province;
            locationCity = city;
            locationDistrict = district;
            locationReady = true;
            // cityListLoaded is still false at this point because loadCities runs below, so this
            // call does nothing yet; the selection happens once loadCities finds a fresh cache.
            autoSelectLocatedCity();
        } else {
            locator = LocationHelper.getInstance(this);
            locator.addCallback(new CityLocationListener(this));
            locator.startLocating();
        }

        loadCities();

    }

    @Override
    protected void onDestroy() {
        // locator is set only when there was no saved location, hence the null check.
        if(locator != null) {
            locator.stopLocating();
        }
        super.onDestroy();
    }

    //定位完成且城市列表加载完成时，若省份与城市相同，自动选中定位城市并加载其下级城市
    final void autoSelectLocatedCity() {
        if(cityListLoaded && locationReady && locationProvince.equals(locationCity)) {
            for(int i = 0; i < cities.size(); ++i) {
                YiCheCityModle city = cities.get(i);
                if(locationProvince.contains(city.getCityName())) {
                    loadSubCities(city.getCityID(), true);
                }
            }
        }
    }

    private void initCityList() {
        cityListView = (ListView) findViewById(R.id.city_listview);
        // The header takes list position 0, so the positions passed to the item click listener
        // count it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_city_location_text_dalribex, null);

        locationTextView = (TextView) headerView.findViewById(R.id.location_city);
        // The header shows "locating" until showSubCities replaces the text.
        locationTextView.setOnClickListener(new LocationConfirmClickListener(this));
        locationTextView.setText("正在定位城市...");

        cityListView.addHeaderView(headerView);

        cityAdapter = new CityAdapter(this, false);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
    }

    private void initSubCityList() {
        subCityListView = (ListView) findViewById(R.id.city_sub_list);
        ViewGroup.LayoutParams layoutParams=subCityListView.getLayoutParams();
        //根据屏幕宽度设置
        layoutParams.width=screenWidth*3/4;
        subCityListView.setLayoutParams(layoutParams);

        subCityAdapter = new CityAdapter(this, true);
        subCityListView.setAdapter(subCityAdapter);

        subCityListView.setOnItemClickListener(new CitySelectClickListener(this));
    }


    /**
     * Holds the in-flight sub-list request so that a newer call can cancel it; at most one stays
     * active.
     */
    private RequestHandle subCityRequest;

    /**
     * A cached, non-empty list is shown at once, and the method returns if the list is still
     * fresh. An expired cache is shown and then refreshed from the network, so the list can be
     * drawn twice. A null or empty cache goes straight to the network.
     */
    void loadSubCities(String cityId, boolean locate) {
        String cacheKey = "cache_key_city_list_sub_yiche" + cityId;
        // 24*1000*60*60 = 86,400,000 ms, so cached entries count as fresh for one day.
        CacheResult result = CarApi.fetchWithCache(new CityListTypeToken(this).getType(),
                cacheKey, 24 * 1000 * 60 * 60);

        if (result.hasValue()) {
            List<YiCheCityModle> cachedCities = (List<YiCheCityModle>) result.getValue();
            if (cachedCities != null && cachedCities.size() != 0) {
                showSubCities(cachedCities, locate);
                if (!result.isExpired()) {
                    return;
                }
            }
        }

        if (subCityRequest != null) {
            subCityRequest.cancel(true);
        }
        subCityRequest = CarApi.getCityList(this, cityId, new CityListCallback(this, locate));
    }


    void showSubCities(List<YiCheCityModle> subCityList, boolean locate) {
        subCities.clear();
        subCities.addAll(subCityList);
        subCityAdapter.clear();
        subCityAdapter.setCities(subCities);
        subCityAdapter.notifyDataSetChanged();

        // Scrolls back to the first row when a new parent's sub-list replaces the old one.
        if (subCityAdapter.getCount() > 0) {
            subCityListView.setSelection(0);
        }

        // The header text changes only on the locate path; a manual selection leaves it as it is.
        if (locate) {
            String[] cityInfo = findLocatedCity();
            if (cityInfo != null) {
                locatedCityId = cityInfo[0];
                locatedCityName = cityInfo[1];
                locationTextView.setText(locatedCityName);
            } else {
                locationTextView.setText("定位失败");
            }
        }
    }

    /**
     * Returns {id, name} for the first sub-city whose name is a substring of locationCity, or null
     * when none matches or subCities is empty; the order of the list decides ties.
     */
    private String[] findLocatedCity() {
        for (int i = 0; i < subCities.size(); i++) {
            YiCheCityModle city = subCities.get(i);
            if (locationCity.contains(city.getCityName())) {
                return new String[]{city.getCityID(), city.getCityName()};
            }
        }
        return null;
    }

    /**
     * A fresh cache marks the list as loaded and tries the auto-selection. An expired cache is
     * shown, but the flag is not set here, so the network callback decides. Unlike the sub list,
     * this request keeps no handle.
     */
    private void loadCities() {
        String cacheKey = "cache_key_city_list_yiche";
        CacheResult result = CarApi.fetchWithCache(new CityTypeToken(this).getType(),
                cacheKey, 24 * 1000 * 60 * 60);
        if (result.hasValue()) {
            List<YiCheCityModle> cachedCities = (List<YiCheCityModle>) result.getValue();
            if (cachedCities != null && cachedCities.size() != 0) {
                cities.clear();
                cities.addAll(cachedCities);
                cityAdapter.clear();
                cityAdapter.setCities(cities);
                cityAdapter.notifyDataSetChanged();

                if (!result.isExpired()) {
                    cityListLoaded = true;
                    autoSelectLocatedCity();
                    return;
                }
            }
        }
        // A null city id asks the same endpoint for the top-level list.
        CarApi.getCityList(this, null, new CityListLoadCallback(this));
    }


}
