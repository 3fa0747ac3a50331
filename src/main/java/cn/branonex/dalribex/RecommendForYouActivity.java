/*
 * Lists recommended cars for the price and car level passed through start(). Each request goes to
 * CarApi.getCarPickList with the current pageNo, and RecommendListHandler receives the result. The
 * cars appear through PickCarAdapter, with a LoadMoreFooter under the list. Item clicks go to
 * RecommendItemClickListener.
 */
package cn.branonex.dalribex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import cn.branonex.dalribex.api.CarApi;

import app.dalribex.view.PickCarAdapter;

import cn.branonex.dalribex.widget.LoadMoreFooter;
import cn.branonex.dalribex.widget.PageAlertView;

public class RecommendForYouActivity extends BaseActivity {

    PageAlertView alertView;
    View loadingView;

    LoadMoreFooter footerLoadMore;
    ListView carListView;
    PickCarAdapter carAdapter;

    private String price;
    private int carLevel;
    int pageNo = 1;

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void start(Context context, String price, int carLevel) {
        Intent intent = new Intent(context, RecommendForYouActivity.class);
        intent.putExtra("extra_price", price);
        intent.putExtra("extra_l", carLevel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_for_you_dalribex);

        Toolbar toolBar= (Toolbar) findViewById(R.id.bj_abs_toolbar);
        setSupportActionBar(toolBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationbar_btn_back);

        setTitle("猜你喜欢");

        price = getIntent().getStringExtra("extra_price");
        // If the extras are missing, price is null and carLevel falls back to -1.
        carLevel = getIntent().getIntExtra("extra_l", -1);

        initViews();
        bindListeners();

        loadCars();
    }

    private void initViews() {
        alertView = (PageAlertView) findViewById(R.id.alert);
        loadingView = findViewById(R.id.loading_view);

        carListView = (ListView) findViewById(R.id.car_listView);
        footerLoadMore = new LoadMoreFooter(this, R.drawable.selector_shape_list_item_white_bg_dalribex);
        footerLoadMore.setListView(carListView);
        footerLoadMore.setOnMoreListener(new RecommendLoadMoreListener(this));
        // The footer is added as not selectable and before setAdapter.
        carListView.addFooterView(footerLoadMore, null, false);

        carAdapter = new PickCarAdapter(this);
        carListView.setAdapter(carAdapter);
    }

    private void bindListeners() {
        // Must run after initViews, which creates footerLoadMore and carListView; it sets the
        // footer's more-listener a second time, this time to RecommendRetryListener.
        footerLoadMore.setOnMoreListener(new RecommendRetryListener(this));
        carListView.setOnItemClickListener(new RecommendItemClickListener(this));
    }

    /**
     * Public and reads pageNo when called, so a caller moving to another page changes pageNo
     * before calling this.
     */
    public void loadCars() {
        CarApi.getCarPickList(this, price, -1, carLevel, 0, 4, pageNo, 20, new RecommendListHandler(this));
    }

}
