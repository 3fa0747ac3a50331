/*
 * Shows the dealers for one car in the user's city, below a header with the series name, the car's
 * year and name, its minimum price and a picture. onCreate reads the car and series from intent
 * extras and takes the city from preferences or from DalribexManager. It then fills the header and
 * starts two requests: the series photo groups and the recommended dealers for carId and cityId.
 * toDealerModels and the two sort helpers convert and order dealer data. Tapping a dealer row
 * opens AskFloorPriceActivity with the car, dealer, series and city as extras.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.ui.PreferenceUtils;
import app.ui.DisplayOptionsFactory;
import app.dalribex.view.CarSealerAdapter;
import app.collection.CollectionDao;

import cn.branonex.dalribex.api.CarApi;
import cn.branonex.dalribex.model.BisDealerModel;
import cn.branonex.chelunwelfare.model.base.BaseCity;
import cn.branonex.dalribex.model.DealerModel;
import cn.branonex.dalribex.model.JsonCarInfoList;
import cn.branonex.dalribex.model.YiCheDealerList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CarSealerListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    StickyListHeadersListView dealerListView;

    View loadingView;

    View headerView;

    /**
     * 4S信息区域
     */
    View dealerPromptView;

    /**
     * onCreate reads its id, name, year type and minimum price without a null check, so the
     * "car_sub_model" extra has to be present.
     */
    JsonCarInfoList.CarInfoSubModel carModel;

    String carId;

    String serialId;

    String serialName;

    String carLevel;

    /**
     * Shown as-is in the header and forwarded unchanged to the price inquiry screen.
     */
    String carImageUrl;

    /**
     * toDealerModels parses it with Integer.valueOf, so it has to be numeric text.
     */
    String cityId;

    String cityName;

    /**
     * 以下是车型详情的组件
     */
    View imgLayout;

    View imgDescLayout;

    TextView imagesCountText;

    private ImageView carImageView;

    private TextView carNameText;

    private TextView carDescText;

    private TextView carPriceText;

    CarSealerAdapter dealerAdapter;

    CollectionDao collectManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_sealer_list);
        Toolbar toolbar = ((Toolbar) findViewById(R.id.bj_abs_toolbar));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationbar_btn_back);

        carModel = getIntent().getParcelableExtra("car_sub_model");
        serialId = getIntent().getStringExtra("serial_id");
        serialName = getIntent().getStringExtra("serial_name");
        carLevel = getIntent().getStringExtra("car_l");
        carImageUrl = getIntent().getStringExtra("car_img");

        // toDealerModels parses carId with Long.valueOf, so the car model's id has to be numeric
        // text.
        carId = carModel.getCar_ID();
        collectManager = DalribexManager.getInstance().getHelper();

        dealerListView = (StickyListHeadersListView) findViewById(R.id.listview);
        headerView = this.getLayoutInflater().inflate(R.layout.layout_sealer_list_header, null);
        dealerPromptView = headerView.findViewById(R.id.dealer_list_prompt);
        loadingView = findViewById(R.id.loading_view);

        imgLayout = headerView.findViewById(R.id.img_layout);
        imgDescLayout = headerView.findViewById(R.id.img_desc_layout);
        imagesCountText = (TextView) headerView.findViewById(R.id.imgs_count);
        carImageView = (ImageView) headerView.findViewById(R.id.car_img);

        carNameText = (TextView) headerView.findViewById(R.id.car_name);
        carDescText = (TextView) headerView.findViewById(R.id.car_desc);
        carPriceText = (TextView) headerView.findViewById(R.id.car_price);

        dealerListView.addHeaderView(headerView);

        dealerAdapter = new CarSealerAdapter(this);
        dealerListView.setAdapter(dealerAdapter);

        dealerListView.setOnItemClickListener(this);

        // Falls back to DalribexManager's city when either stored value is empty. The same rule is
        // used when saving a collected car.
        cityId = PreferenceUtils.getStringPref(this, "yiche_order_cityid", "");
        cityName = PreferenceUtils.getStringPref(this, "yiche_order_cityname", "");

        if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)) {
            BaseCity city = DalribexManager.getInstance().city;
            cityId = city.getCityId();
            cityName = city.getCityName();
        }

        carNameText.setText(serialName);
        carDescText.setText(carModel.getCar_YearType() + "款 " + carModel.getCar_Name());
        // Shows the raw minimum price followed by a unit suffix, with no rounding or formatting.
        carPriceText.setText(carModel.getMinPrice() + "万起");
        ImageLoader.getInstance().displayImage(carImageUrl, carImageView, DisplayOptionsFactory.createDisplayOptions());

        loadSerialDetail();
        loadDealerList();
    }

    /**
     * Takes the DealerModel from each YiCheDealerList, sets this car's id and the resolved city id
     * on it and collects the results in input order. A non-numeric carId or cityId makes
     * Long.valueOf or Integer.valueOf throw NumberFormatException.
     */
    List<DealerModel> toDealerModels(List<YiCheDealerList> yiCheDealers) {
        List<DealerModel> temp = new ArrayList<>();
        for (YiCheDealerList yiChe : yiCheDealers) {
            DealerModel model = yiChe.getDealerModel();
            model.setCarID(Long.valueOf(carId));
            model.setCityID(Integer.valueOf(cityId));
            temp.add(model);
        }
        return temp;
    }

    /**
     * 加载经销商列表
     */
    private void loadDealerList() {
        // The dealers are requested for the resolved city and for DalribexManager's category id;
        // CarSealerDealerListCallback receives the reply.
        CarApi.getRecommendDealers(carId, cityId, 1, 1000, DalribexManager.getInstance().getCategoryId(), new CarSealerDealerListCallback(this));
    }

    /**
     * Sorts in place with CarSealerBisDealerComparator; null and empty lists are left alone.
     */
    void sortBisDealers(List<BisDealerModel> bisDealers) {
        if (bisDealers != null && bisDealers.size() != 0) {
            Collections.sort(bisDealers, new CarSealerBisDealerComparator(this));
        }
    }

    /**
     * Sorts in place with CarSealerDealerComparator, with the same null and empty guard.
     */
    void sortDealers(List<DealerModel> dealers) {
        if (dealers != null && dealers.size() != 0) {
            Collections.sort(dealers, new CarSealerDealerComparator(this));
        }
    }

    /**
     * Asks for the photo groups of serialId; ImgGroupCallback receives the reply.
     */
    private void loadSerialDetail() {
        CarApi.getPhotoList(serialId + "", null, new ImgGroupCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts header rows, so the header count is subtracted: with one header,
        // position 3 becomes dealer 2, while the header itself gives -1 and the range check
        // ignores it.
        int index = position - dealerListView.getHeaderViewsCount();
        if (index >= 0 && index < dealerAdapter.getCount()) {
            DealerModel model = dealerAdapter.getDealerAt(index);
            Intent intent = new Intent(this, AskFloorPriceActivity.class);
            // Passes 1001 as extra_type plus the car, dealer, series, picture and city details
            // used by the inquiry screen.
            intent.putExtra("extra_type", 1001);
            intent.putExtra("extra_carid", carId);
            intent.putExtra("extra_carname", carModel.getCar_Name());
            intent.putExtra("extra_dealerid", String.valueOf(model.getDealerID()));
            intent.putExtra("extra_dealername", model.getDealerName());
            intent.putExtra("extra_car_year_type", carModel.getCar_YearType());
            intent.putExtra("extra_serialid", serialId);
            intent.putExtra("extra_serialname", serialName);
            intent.putExtra("extra_carimg", carImageUrl);
            intent.putExtra("extra_cityid", cityId);
            intent.putExtra("extra_cityname", cityName);
            startActivity(intent);
        }
    }
}
