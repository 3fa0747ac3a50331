/*
 * Lets the user search for a starting address. Each change in the search field runs a Baidu POI
 * search limited to the user's city, and PoiSearchResultListener handles the results. The city
 * comes from the last cached location. Without one, the tracker is started and
 * CitySearchLocationListener gets the search and keyword to run once a location arrives. A pick
 * goes to SearchResultClickListener, and OrderConfirmActivity reads the chosen address from the
 * result's data extra.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.LocationTracker;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;

public class SearchAddressActivity extends BaseActivity implements TextWatcher {

    SimpleListAdapter<PoiInfo> adapter;
    private LocationTracker locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationService = WelfareApplication.getApp(this).locationTracker;

        setContentView(R.layout.activity_search_address);
        initTitleBar();
        ((EditText) findViewById(R.id.editText)).addTextChangedListener(this);

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter = new SearchResultAdapter(this, this, R.layout.row_poiinfo, new ArrayList<PoiInfo>()));
        listView.setOnItemClickListener(new SearchResultClickListener(this));
    }

    private void initTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText("出发地点");

        titleLayout.addImageButton(9, R.drawable.icon_title_back, new SearchCloseClickListener(this));

    }

    public void searchPoi(String keyword) {
        // A new PoiSearch and result listener are created for every search, that is, for every
        // text change.
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(this));

        BDLocation lsLocation = locationService.getLastLocation();
        // A location without a city counts as no location, because searchInCity needs a city name.
        if (lsLocation == null || TextUtils.isEmpty(lsLocation.getCity())) {
            locationService.start();
            locationService.registerListener(new CitySearchLocationListener(this, poiSearch, keyword));
        } else {
            poiSearch.searchInCity(new PoiCitySearchOption().city(lsLocation.getCity()).keyword(keyword));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field triggers no search.
        if (s.length() == 0) return;
        // For example, typing "abc" one letter at a time searches for "a", "ab" and "abc" in turn.
        searchPoi(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    class SearchAddressViewHolder {
        TextView primaryView, secondaryView;
    }
}
