/*
 * Shows one driver's profile and a paged list of comments about them. The driver arrives as a
 * parcelable "data" extra; without it only the layout is set. With it, onCreate fills the header
 * from the parcel and then fires two requests: the first page of comments, with an
 * EvaluateListCallback, and the driver detail, whose SatisfactionRateCallback receives the
 * good-rate view. pageIndex and totalLoaded are sent with every comment request, so whatever
 * updates them decides which page comes next. appointmentImmediately opens the order confirmation
 * for this driver.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import api.WelfareApi;

import api.base.BaseApi;

import app.common.CommonUtils;

import app.common.SimpleListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.LocationTracker;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.idaijia.Driver;
import cn.branonex.chelunwelfare.model.idaijia.EvaluateSet;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import com.baidu.location.BDLocation;

import java.util.ArrayList;

/**
 * 司机页面
 *
 */
public class DriverActivity extends BaseActivity {
	
	private Driver driver;
	private LocationTracker locationService;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		driver = getIntent().getParcelableExtra("data");
		locationService = WelfareApplication.getApp(this).locationTracker;
		setContentView(R.layout.activity_driver);
		if (driver != null) {
			initTitle();
			ImageView photoView = (ImageView) findViewById(R.id.photoView);
			ImageLoader.getInstance().displayImage(driver.getPic(), photoView, CommonUtils.getAvatarImageOptions());
			((RatingBar) findViewById(R.id.ratingBar)).setRating(Float.parseFloat(driver.getXinji()));
			final TextView goodRateView = (TextView) findViewById(R.id.textView1);
			// goodRateView is passed to SatisfactionRateCallback, so the detail response can replace
			// this first value.
			goodRateView.setText(driver.getGoodrate() + "%");
			final TextView serviceCountView = (TextView) findViewById(R.id.textView2);
			serviceCountView.setText(driver.getCishu() + "次");
			((TextView) findViewById(R.id.textView3)).setText(driver.getJialin() + "年");

			listView = (ListView) findViewById(R.id.listView);
			// The footer is added before setAdapter, which older ListView versions require for
			// header and footer views.
			footerView = getLayoutInflater().inflate(R.layout.layout_list_addmore, listView, false);
			listView.addFooterView(footerView);
			adapter = new EvaluateAdapter(DriverActivity.this, DriverActivity.this, R.layout.row_driver_evaluate, new ArrayList<EvaluateSet.Evaluate>());
			listView.setAdapter(adapter);
			listView.setOnScrollListener(new LoadMoreScrollListener(DriverActivity.this));

			// Page size is 20. This first call sends pageIndex and totalLoaded while both are
			// still 0; onLoadMore sends the same fields again.
			WelfareApi.getCarerComments(this, driver.getUcode(), pageIndex, totalLoaded, 20,
					new EvaluateListCallback(DriverActivity.this));
			WelfareApi.getCarerDetail(this, driver.getUcode(),
					new SatisfactionRateCallback(DriverActivity.this, "获取司机详情", goodRateView));
		}
	}

	private void initTitle() {
		TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
		titleLayout.getTitleView().setText(driver.getName());
		// Only the first four characters of the distance string are shown, so "1.2345" becomes
		// "1.23". A shorter string makes substring throw.
		titleLayout.getSubtitleView().setText("距您" + getString(R.string.how_much_kl, driver.getJuli().substring(0, 4)));
		titleLayout.addImageButton(9, R.drawable.icon_title_back, new DriverActivityCloseListener(DriverActivity.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Turns the shared HTTP cache on when the screen closes.
		BaseApi.enableHttpCache(this);
	}
	
	ListView listView;
	View footerView;
	boolean loading = false;
	int pageIndex = 0;
	int totalLoaded = 0;
	SimpleListAdapter<EvaluateSet.Evaluate> adapter;

	final void refreshState() {
	}

	/**
	 * Requests the next page of comments with the paging state the last page left.
	 */
	final void onLoadMore() {
		WelfareApi.getCarerComments(this, driver.getUcode(), pageIndex, totalLoaded, 20,
				new EvaluateListCallback(DriverActivity.this));
	}

	class DriverRowHolder {
		TextView nameView;
		TextView serviceView;
		RatingBar ratingBar;
	}

	public void appointmentImmediately(View view) {
		StatsUtils.trackEvent(this, "103_cop_daijia_driver_order");
		Intent appointIntent = new Intent(this, OrderConfirmActivity.class);
		// The confirmation screen receives this driver's code under the "ucode" extra.
		appointIntent.putExtra("ucode", driver.getUcode());
		startActivity(appointIntent);
		BDLocation location = locationService.getLastLocation();
		if (location != null) {
			String address = location.getAddrStr();
			if (TextUtils.isEmpty(address)) {
				
			}
		}
	}

}
