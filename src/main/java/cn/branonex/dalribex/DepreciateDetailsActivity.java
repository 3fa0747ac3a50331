/*
 * Shows one price-cut offer taken from the CarModel parcel in the intent. The image, prices,
 * remaining days, dealer name and 4S badge are bound at once, and then two requests fetch the
 * dealer's promotions and the dealer's details. The flags dealerLoaded and detailLoaded are read
 * by hideLoadingIfDone, which hides the loading view only when both are true, so the two results
 * can arrive in either order. A click opens a floor-price inquiry for the same car or toggles an
 * expandable list section.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import cn.branonex.dalribex.api.CarApi;

import app.dalribex.view.DepreciateDetailAdapter;
import app.ui.DisplayOptionsFactory;


import cn.branonex.dalribex.model.CarModel;

import com.umeng.analytics.MobclickAgent;

public class DepreciateDetailsActivity extends BaseActivity implements View.OnClickListener{
	
    CarModel carModel;
    
    private View loadingView;

	private TextView carNameView;
	private ImageView carImageView;
	
	private TextView nowPriceView1;
	private TextView nowPriceView2;
	private TextView presentView;
	private TextView beforePriceView;
	private TextView depPriceView;
	private TextView remainDayView1;
	private TextView remainDayView2;

	private DisplayImageOptions displayOptions;

	TextView dealerNameView;
	TextView dealerCompanyView;
	TextView dealerAddressView;
	TextView saleTimeView;
	TextView descView;
	
	private View is4sView;
	private View askLowPriceButton;

	/**
	 * Not shown on this screen; they are only passed on to the inquiry screen.
	 */
	String cityId;
	String cityName;

	View showListButton;
	private CheckBox showTextCheckBox;
	private ListView carListView;
	DepreciateDetailAdapter carAdapter;

	private LinearLayout listLayout;
	
	private LinearLayout priceLayout1;
	private LinearLayout priceLayout2;
	
	boolean dealerLoaded;
	boolean detailLoaded;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_depreciate_details_dalribex);
		Toolbar toolBar= (Toolbar) findViewById(R.id.bj_abs_toolbar);
        setSupportActionBar(toolBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationbar_btn_back);

        setTitle("降价详情");

		MobclickAgent.onEvent(this, "YicheDepreciateDetail");
		
        // Without the parcel extra, carModel stays null: nothing is bound, no request is sent and
        // the layout keeps its defaults.
        carModel = getIntent().getParcelableExtra("extra_carmodle");
		cityId = getIntent().getStringExtra("extra_cityid");
		cityName=getIntent().getStringExtra("extra_cityname");
		displayOptions = DisplayOptionsFactory.createDisplayOptions();

        findViews();
        bindClickListeners();
        if (carModel != null) {
            bindCarModel();

            // The loading view is shown before both requests and stays until both flags are true.
            loadingView.setVisibility(View.VISIBLE);
            loadDealers();
            CarApi.getDealerInfo(Long.valueOf(carModel.getDealerID()), new DealerDetailCallback(this));
        }
    }

    /**
     * Whoever calls this must set their own flag first. For example, if the dealer list finishes
     * first, only dealerLoaded is true and nothing happens; once the detail arrives, both are true
     * and the view goes GONE.
     */
    final void hideLoadingIfDone() {
        if (dealerLoaded && detailLoaded) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void bindCarModel() {
        String url = carModel.getPicUrl();
        // Fills the "{0}" and "{1}" placeholders in the URL template with "360" and "240"; a URL
        // without them passes through unchanged.
        url = url.replace("{0}", "360").replace("{1}", "240");
        ImageLoader.getInstance().displayImage(url, carImageView, displayOptions);

        carNameView.setText(carModel.getCarName());

        // The same price goes into both layouts because only one of them is visible.
        nowPriceView1.setText(carModel.getActPrice() + "万");
        nowPriceView2.setText(carModel.getActPrice() + "万");

        remainDayView1.setText("剩余" + carModel.getRemainDay() + "天");
        remainDayView2.setText("剩余" + carModel.getRemainDay() + "天");
        
        // A value of 1 shows priceLayout2 with the gift text; any other value shows priceLayout1
        // with the struck-through reference price and the discount.
        if(Integer.valueOf(carModel.getIsPresent()).intValue()==1){
        	priceLayout1.setVisibility(View.GONE);
	        priceLayout2.setVisibility(View.VISIBLE);
	        
	        presentView.setText(carModel.getPreInfo());
		}else{
			priceLayout1.setVisibility(View.VISIBLE);
	        priceLayout2.setVisibility(View.GONE);
	        
	        beforePriceView.setText(carModel.getReferPrice() + "万");
	        // The strike-through flag is set on this TextView's own paint, so it stays set for the
	        // view.
	        beforePriceView.getPaint().setStrikeThruText(true);
	        
	        depPriceView.setText(carModel.getFavPrice() + "万");
		}

        dealerNameView.setText(carModel.getDealerName());

        // Only a value of exactly 1 shows the 4S badge; every other value hides it.
        if (carModel.getIs4s() == 1) {
            is4sView.setVisibility(View.VISIBLE);
        } else {
            is4sView.setVisibility(View.GONE);
        }

    }


    private void loadDealers() {
        // Sends the category id from the shared DalribexManager along with this car's serial and
        // dealer ids.
        CarApi.getDealerPromotionNews(
                DalribexManager.getInstance().getCategoryId(),
                carModel.getSerialID(), carModel.getDealerID(),
                1, 30, new DealerModelCallback(this));
    }

    /**
     * Must run before bindCarModel and bindClickListeners, because both use these fields.
     */
    private void findViews() {
    	
    	priceLayout1=(LinearLayout)findViewById(R.id.price_layout1);
    	priceLayout2=(LinearLayout)findViewById(R.id.price_layout2);
    	
        loadingView = findViewById(R.id.loading_view);
        carNameView = (TextView) findViewById(R.id.car_name);
        carImageView = (ImageView) findViewById(R.id.car_img);
        
        nowPriceView1 = (TextView) findViewById(R.id.nowPrice1);
        nowPriceView2 = (TextView) findViewById(R.id.nowPrice2);
        presentView = (TextView) findViewById(R.id.present);
        
        beforePriceView = (TextView) findViewById(R.id.beforePrice);
        depPriceView = (TextView) findViewById(R.id.depPrice);
        
        remainDayView1 = (TextView) findViewById(R.id.remainDay1);
        remainDayView2 = (TextView) findViewById(R.id.remainDay2);
        
        askLowPriceButton = findViewById(R.id.askLowPriceBtn);

        saleTimeView = (TextView) findViewById(R.id.saleTime);
        showListButton = findViewById(R.id.showList);
        showTextCheckBox = (CheckBox) findViewById(R.id.showTv);
        descView = (TextView) findViewById(R.id.desc);
        dealerNameView = (TextView) findViewById(R.id.dealerName);
        is4sView = findViewById(R.id.is4s);
        dealerCompanyView = (TextView) findViewById(R.id.dealer_company);
        dealerAddressView = (TextView) findViewById(R.id.dealer_address);

        listLayout = (LinearLayout) findViewById(R.id.list_layout);
        carListView = (ListView) findViewById(R.id.car_listView);
        // The adapter starts empty when it is attached.
        carAdapter = new DepreciateDetailAdapter(this);
        carListView.setAdapter(carAdapter);

    }

    private void bindClickListeners() {
        askLowPriceButton.setOnClickListener(this);
        showListButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view identity, compared against the two views bound in
        // bindClickListeners.
        if (v == askLowPriceButton) { 	
        	// The inquiry opens only when the serial id is non-zero; with zero, the click does
        	// nothing.
        	if(Long.valueOf(carModel.getSerialID()).longValue()!=0){
        		Intent intent=new Intent(this,AskFloorPriceActivity.class);
            	//1001为问底价
            	intent.putExtra("extra_type",1001);
            	intent.putExtra("extra_carid",String.valueOf(carModel.getCarID()));
            	intent.putExtra("extra_carname",carModel.getCarName());
            	intent.putExtra("extra_dealerid",String.valueOf(carModel.getDealerID()));
            	intent.putExtra("extra_dealername",carModel.getDealerName());
            	// Uses getImageUrl, not the getPicUrl used for the header, with the same
            	// placeholder substitution.
            	intent.putExtra("extra_carimg",carModel.getImageUrl().replace("{0}", "360").replace("{1}", "240"));
            	intent.putExtra("extra_cityid",cityId);//城市ID 
            	intent.putExtra("extra_cityname",cityName);//城市名
            	intent.putExtra("extra_serialid",carModel.getSerialID());			
            	startActivity(intent);
        	}
        	
        } else if (v == showListButton) {
            // The check box follows the list: hiding it sets "继续阅读" ("continue reading") and
            // unchecks the box; showing it sets "收起" ("collapse") and checks the box.
            if (listLayout.getVisibility() == View.VISIBLE) {
                listLayout.setVisibility(View.GONE);
                showTextCheckBox.setText("继续阅读");
                showTextCheckBox.setChecked(false);
            } else {
                listLayout.setVisibility(View.VISIBLE);
                showTextCheckBox.setText("收起");
                showTextCheckBox.setChecked(true);
            }
        }
    }

}
