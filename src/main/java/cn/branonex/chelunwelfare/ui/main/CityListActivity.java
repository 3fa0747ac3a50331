/*
 * Lets the user choose a city: a province list with a header row that shows the located city, plus
 * a sub-city list in a drawer. onCreate takes a stored location from the application's location
 * helper, or else registers a listener and starts locating; it then requests the area list.
 * applyLocation matches a location against the loaded list through matchCity and fills the header.
 * onDestroy stops the helper only if this activity started it.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import api.UserApi;
import app.common.RecyclingListAdapter;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.user.City;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {

    TextView locationView;

    RecyclingListAdapter<City> cityAdapter;
    RecyclingListAdapter<City> subCityAdapter;

    ListView subCityListView;

    /**
     * Id and display name of the city picked by location or by list selection; applyLocation fills
     * them from matchCity's result.
     */
    long selectedCityId;
    String selectedCityName;

    /**
     * Location work held back until the city list is loaded; it is built in onCreate when the
     * adapter is still empty.
     */
    String pendingCity;

    DrawerLayout drawerLayout;

    Runnable locateTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_city_list);

        setupTitle();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        setupLists();

        final WelfareApplication app = WelfareApplication.getApp(this);

        BDLocation location = app.getLocationHelper().getLocation();
        if (location != null) {

            // Matching needs the city list, so while the adapter is empty the location is wrapped
            // in ApplyLocationTask instead of being applied at once.
            if (cityAdapter.getCount() == 0) {
                locateTask = new ApplyLocationTask(this, location);
            } else
                applyLocation(location);

        } else {
            app.getLocationHelper().setListener(new CityLocationListener(this, app));
            locating = true;
            app.getLocationHelper().start();
        }

        loadCityList();
    }

    @Override
    protected void onDestroy() {
        // Only stops the helper and clears its listener when this activity started locating, so a
        // shared helper is not stopped by others.
        if (locating) {
            WelfareApplication.getApp(this).getLocationHelper().stop();
            WelfareApplication.getApp(this).getLocationHelper().setListener(null);
            locating = false;
        }
        super.onDestroy();
    }

    private void setupTitle() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.select_city);

        View button = titleLayout.addImageItem(true, R.drawable.icon_title_back);

        button.setOnClickListener(new CityListBackListener(this));
    }

    /**
     * Set true in onCreate when locating starts, and cleared by onDestroy.
     */
    boolean locating = false;

    /**
     * On a match, stores the sub-city id and the "province sub-city" name and shows them in the
     * header; otherwise the header shows a failure text.
     */
    void applyLocation(BDLocation location) {
        String[] matchedCity = matchCity(location.getProvince(), location.getCity(),
                location.getDistrict());
        if (matchedCity != null) {
            selectedCityId = Long.parseLong(matchedCity[0]);
            selectedCityName = matchedCity[1];
            locationView.setText(selectedCityName);
        } else {
            locationView.setText("定位失败");
        }
    }

    /**
     * Finds the first top-level city whose name is contained in the province string, then looks
     * for a sub-city inside it. When province equals city, the district is matched; otherwise the
     * city is. Example: province "X Province", city "Y City", with top entry "X" holding sub "Y",
     * gives {id of Y, "X Y"}. An empty province, an empty list, no match, or a matched province
     * with no sub list all give null.
     */
    private String[] matchCity(String province, String city, String district) {
        String[] result = null;
        List<City> cityList = cityAdapter.getItems();
        if (TextUtils.isEmpty(province)) {

        } else {
            if (cityList == null || cityList.isEmpty()) {
                return null;
            }
            for (City cc : cityList) {
                if (cc == null || TextUtils.isEmpty(cc.getName())) {
                    continue;
                }
                if (province.contains(cc.getName())) {
                    ArrayList<City> subCityList = cc.getSubCityList();
                    if (subCityList == null) {
                        return null;
                    }
                    for (City subCity : subCityList) {
                        if (province.equals(city)) {
                            if (district.contains(subCity.getName())) {
                                return new String[]{String.valueOf(subCity.getId()),
                                        cc.getName() + " " + subCity.getName()};
                            }
                        } else {
                            if (city.contains(subCity.getName())) {
                                return new String[]{String.valueOf(subCity.getId()),
                                        cc.getName() + " " + subCity.getName()};
                            }
                        }
                    }
                }
            }

        }
        return result;
    }

    private void setupLists() {

        ListView cityListView = (ListView) findViewById(R.id.listView1);

        // The header is added before setAdapter, which older ListView versions require. It shifts
        // every item position the click listener receives by one.
        View listHeaderView = LayoutInflater.from(this).inflate(
                R.layout.layout_user_city_list_header, cityListView, false);

        locationView = (TextView) listHeaderView.findViewById(R.id.locationView);
        locationView.setText("正在定位城市...");
        locationView.setOnClickListener(new CityListDoneListener(this));
        cityListView.addHeaderView(listHeaderView);

        cityAdapter = new CityListAdapter(this, this,
                R.layout.row_city_list2, null);

        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new CityListItemClickListener(this));

        subCityListView = (ListView) findViewById(R.id.listView2);
        subCityAdapter = new SubCityListAdapter(this, this,
                R.layout.row_city_list2, null);
        subCityListView.setAdapter(subCityAdapter);

        subCityListView.setOnItemClickListener(new SubCityItemClickListener(this));

    }

    /**
     * The area list request goes through UserApi, with a callback bound to this activity.
     */
    private void loadCityList() {
        UserApi.getInstance().getArea(new CityListFetchCallback(this, this,
                "获取城市列表", true));
    }
}
