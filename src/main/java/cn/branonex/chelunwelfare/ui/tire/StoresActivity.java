/*
 * Lists installation stores page by page and lets the user filter by province and city or change
 * the sort order; the order confirmation page starts it for a result. One RequestParams holds the
 * location, the sort order and any filters, and loadStores sends it with the current page to
 * TireApi.getShops, whose StoreListCallback receives the result. requestStores gives the listener
 * and callback classes a way to trigger a reload. The location comes from the tracker's last fix
 * or, when there is none, from a LocationListener registered before the tracker starts.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.LocationTracker;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.tire.Area;
import cn.branonex.chelunwelfare.model.tire.StoreSet;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import com.baidu.location.BDLocation;

import api.TireApi;

import http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店选择页<br/>
 * 按区域查看门店或按排序方式查看
 */
public class StoresActivity extends BaseActivity {
    View areaLayout;
    RadioGroup defaultLayout;

    TextView areaView;
    TextView sortView;

    ListView listView;

    SimpleListAdapter<Pair<String, Integer>> areaAdapter;
    SimpleListAdapter<Pair<String, Integer>> subAreaAdapter;
    SimpleListAdapter<StoreSet.Store> storeAdapter;

    View footerView;

    /**
     * Page index sent with each request; a flushed load resets it to 0, and loadStores itself
     * never advances it.
     */
    int page = 0;
    boolean isLoading = false;
    /**
     * Set to true just before every store request.
     */
    boolean requesting = false;

    /**
     * Shared query for every store request, so a filter or sort value stays in place across later
     * pages until it is replaced.
     */
    RequestParams params = new RequestParams();

    List<Area> areas;

    // 供回调类调用，请求门店列表
    static void requestStores(StoresActivity activity, boolean flush) {
        activity.loadStores(flush);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化视图
        this.setContentView(R.layout.activity_tire_stores);
        this.initTitle();

        areaLayout = this.findViewById(R.id.areaLayout);
        defaultLayout = (RadioGroup) this.findViewById(R.id.defaultLayout);
        areaView = (TextView) this.findViewById(R.id.areaView);
        sortView = (TextView) this.findViewById(R.id.sortView);

        defaultLayout.setOnCheckedChangeListener(new StoreSortChangeListener(this));

        listView = (ListView) this.findViewById(R.id.listView);
        // The footer is inflated against listView without attaching it and kept in footerView.
        listView.addFooterView(footerView = this.getLayoutInflater().inflate(R.layout.layout_list_addmore, listView, false));
        listView.setAdapter(storeAdapter = new StoreListAdapter(this, this, R.layout.row_stores, new ArrayList<StoreSet.Store>()));
        listView.setOnScrollListener(new StoreScrollListener(this));

        // Must follow the findViewById calls, because it looks up the two lists inside areaLayout.
        this.initAreaLists();

        // 加载地区
        TireApi.getArea(this, new AreaListCallback(this));
        // 获取位置
        LocationTracker tracker = WelfareApplication.getApp(this).locationTracker;
        BDLocation location = tracker.getLastLocation();
        // With a cached fix, province, city, latitude and longitude are in params before the first
        // request; without one, the first request goes out without them.
        if (location != null) {
            params.put("province", location.getProvince());
            params.put("city", location.getCity());
            params.put("lat", location.getLatitude());
            params.put("lng", location.getLongitude());
        } else {
            // 监听器
            LocationListener listener = new LocationListener(this, tracker);
            tracker.registerListener(listener);
            tracker.start();
        }
        params.put("order", 2);
        // Not flushed, but page is still 0 here, so this loads the first page.
        loadStores(false);
    }

    /**
     * 门店区域
     */
    private void initAreaLists() {
        ListView provinceListView = (ListView) this.areaLayout.findViewById(R.id.listView1);
        provinceListView.setAdapter(areaAdapter = new ProvinceAdapter(this, this, R.layout.row_area, new ArrayList<Pair<String, Integer>>()));
        provinceListView.setOnItemClickListener(new ProvinceItemClickListener(this));

        ListView cityListView = (ListView) this.areaLayout.findViewById(R.id.listView2);
        cityListView.setAdapter(subAreaAdapter = new CityAdapter(this, this, R.layout.row_area, new ArrayList<Pair<String, Integer>>()));
        // The city list's listener also receives the province list.
        cityListView.setOnItemClickListener(new CityItemClickListener(this, provinceListView));
    }

    /**
     * 标题栏
     */
    private void initTitle() {
        TitleLayout2 title = (TitleLayout2) findViewById(R.id.titleLayout);
        TextView titleView = title.getTitleView();
        titleView.setText(R.string.title_install_stores);

        title.addImageButton(9, R.drawable.icon_title_back, new StoresFinishListener(this));
    }

    /**
     * 请求门店列表
     */
    private void loadStores(boolean flush) {
        // A flush restarts at page 0; otherwise the current page is requested again as it is.
        if (flush) {
            page = 0;
        }
        StoreListCallback callback = new StoreListCallback(this, flush);
        requesting = true;
        TireApi.getShops(this, this.params, page, callback);
    }

    /**
     * 按区域显示
     */
    public void showArea(View view) {
        // The area panel and the sort panel are never shown together: opening one hides the other,
        // and a second tap closes it.
        if (defaultLayout.isShown()) {
            defaultLayout.setVisibility(View.GONE);
        }
        areaLayout.setVisibility(areaLayout.isShown() ? View.GONE : View.VISIBLE);
    }

    /**
     * 按排序方式显示
     */
    public void showDefault(View view) {
        if (areaLayout.isShown()) {
            areaLayout.setVisibility(View.GONE);
        }
        defaultLayout.setVisibility(defaultLayout.isShown() ? View.GONE : View.VISIBLE);
    }

    /**
     * 门店
     */
    class StoreViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView tagView;
        TextView distanceView;
        TextView priceView;
        Button actionButton;
        TextView addressView;
    }

    /**
     * 地区
     */
    class AreaViewHolder {
        TextView nameView;
        TextView countView;
    }
}
