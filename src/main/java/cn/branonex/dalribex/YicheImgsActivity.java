/*
 * Shows a grid of photos for one car series. onCreate reads the series, car and price details from
 * the intent and sets up the grid and its adapter. It then calls CarApi.getPhotoList with the
 * series id, and YicheImgsHandler receives the result. Item clicks go to ImgItemClickListener.
 */
package cn.branonex.dalribex;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import cn.branonex.dalribex.api.CarApi;

import app.dalribex.view.ImageGridAdapter;

import cn.branonex.dalribex.widget.PageAlertView;

public class YicheImgsActivity extends BaseActivity {

    /**
     * Each field is a string taken from an intent extra and is null when that extra is missing;
     * serialId is the one sent with the photo request.
     */
    String serialId;
    String serialName;
    String carName;
    String carImg;
    String carId;
    String carPrice;
    String carLevel;

    private GridView imagesGridView;
    ImageGridAdapter imageAdapter;
    PageAlertView alertView;
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiche_imgs_dalribex);
        Toolbar toolBar= (Toolbar) findViewById(R.id.bj_abs_toolbar);
        setSupportActionBar(toolBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationbar_btn_back);

        setTitle("车型图解");

        serialId = getIntent().getStringExtra("extra_serialid");
        serialName = getIntent().getStringExtra("extra_serialname");
        carName = getIntent().getStringExtra("extra_carname");
        carImg = getIntent().getStringExtra("extra_carimg");
        carId = getIntent().getStringExtra("extra_carid");
        carPrice = getIntent().getStringExtra("extra_car_price");
        carLevel = getIntent().getStringExtra("extra_car_l");

        // The grid, adapter and alert view are set up before the request so that they exist when
        // the response arrives.
        initViews();
        loadImages();
    }

    private void loadImages() {
        CarApi.getPhotoList(serialId, "12", new YicheImgsHandler(this));
    }

    private void initViews() {
        loadingView = findViewById(R.id.loading_view);
        alertView = (PageAlertView) findViewById(R.id.alert);
        imagesGridView = (GridView) findViewById(R.id.chelun_imgs_gridview);
        imageAdapter = new ImageGridAdapter(this);
        imagesGridView.setAdapter(imageAdapter);
        // The click listener gets the activity, so it can read these extras and the adapter.
        imagesGridView.setOnItemClickListener(new ImgItemClickListener(this));
    }

}
