/*
 * Lets the user pick a location from a province list and a city list, for the service key passed
 * under "data". Adapters and click listeners are built in the constructor, attached in onCreate,
 * and then loadCityList starts the request that suits the service. loadCitiesFor requests one
 * province's cities from BitautoWelfareApi and can be called from other classes of this package.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.widget.AdapterView;
import android.widget.ListView;

import api.BitautoWelfareApi;
import api.CarSaleApi;
import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.base.BaseCity;
import cn.branonex.chelunwelfare.model.base.BaseProvince;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

/**
 * 城市列表
 */
public class CityListActivity extends BaseActivity {
    DrawerLayout drawerLayout;
    SimpleListAdapter<BaseProvince> provinceAdapter;
    SimpleListAdapter<BaseCity> cityAdapter;
    String serviceType;
    private AdapterView.OnItemClickListener provinceClickListener;
    private AdapterView.OnItemClickListener cityClickListener;

    public CityListActivity() {
        super();
        // Created in the constructor, before onCreate, so they already exist when onCreate
        // attaches them to the lists; both adapters use the row_car_style layout.
        this.provinceAdapter = new ProvinceAdapter(this, this, R.layout.row_car_style, null);
        this.cityAdapter = new CityListAdapter(this, this, R.layout.row_car_style, null);
        this.provinceClickListener = new ProvinceClickListener(this);
        this.cityClickListener = new CityClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must not be null: loadCityList switches on it as a String.
        this.serviceType = this.getIntent().getStringExtra("data");
        this.setContentView(R.layout.activity_city_list);
        this.initTitleBar();
        this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        ListView provinceListView = (ListView) this.findViewById(R.id.listView1);
        ListView cityListView = (ListView) this.findViewById(R.id.listView2);
        provinceListView.setAdapter(this.provinceAdapter);
        cityListView.setAdapter(this.cityAdapter);
        provinceListView.setOnItemClickListener(this.provinceClickListener);
        cityListView.setOnItemClickListener(this.cityClickListener);
        this.loadCityList(this.serviceType);
    }

    private void initTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) this.findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText("城市列表");
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new CityFinishClickListener(this));
    }

    private void loadCityList(String serviceType) {
        // The source picks the request. 1 (car selling) calls loadProvinces, which asks
        // CarSaleApi.getCities; 0 (maintenance) calls loadCities, which asks
        // BitautoWelfareApi.getProvinces; −1 (any other key) loads nothing.
        int source = 0;
        // The dialog is only configured here and handed to the response handler; it is not shown
        // in this method.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("请稍候...");
        dialog.setCanceledOnTouchOutside(false);
        switch (serviceType) {
            case "sup_pahaoche.srv_sellcar": {
                source = 1;
                break;
            }
            case "sup_bitauto.srv_maintenance": {
                break;
            }
            default: {
                source = -1;
                break;
            }
        }

        switch (source) {
            case 0: {
                this.loadCities(dialog);
                break;
            }
            case 1: {
                this.loadProvinces(dialog);
                break;
            }
            default:
                break;
        }
    }

    private void loadProvinces(ProgressDialog progressDialog) {
        CarSaleApi.getCities(this, new ProvinceStringResponseHandler(this, progressDialog));
    }

    private void loadCities(ProgressDialog progressDialog) {
        BitautoWelfareApi.getProvinces(this, new ProvinceResponseHandler(this, progressDialog));
    }

    final void loadCitiesFor(String provinceId) {
        BitautoWelfareApi.getCities(this, provinceId, new CityResponseHandler(this));
    }
}
