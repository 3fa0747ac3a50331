/*
 * Lists drivers near the user's last known location. onCreate binds a DriverListAdapter backed by
 * an empty list, sets an item click listener and calls loadNearbyDrivers, which sends the request
 * with a DriverListCallback. The title also gets a back button and a refresh button, handled by
 * DriverListCloseListener and DriverListRefreshListener.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import api.WelfareApi;

import api.base.BaseApi;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.idaijia.Driver;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import com.baidu.location.BDLocation;

import java.util.ArrayList;

/**
 * 司机列表页面
 *
 */
public class DriverListActivity extends BaseActivity {
	
	SimpleListAdapter<Driver> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_list);
		initTitle();
		ListView listView = (ListView) findViewById(R.id.listView);
		adapter = new DriverListAdapter(DriverListActivity.this, DriverListActivity.this, R.layout.row_driver,
				new ArrayList<Driver>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DriverListItemClickListener(DriverListActivity.this));
		loadNearbyDrivers();
	}

	private void initTitle() {
		TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
		titleLayout.getTitleView().setText(getString(R.string.driver_list));
		titleLayout.addImageButton(9, R.drawable.icon_title_back, new DriverListCloseListener(DriverListActivity.this));
		titleLayout.addTextButton(11, R.string.refresh, new DriverListRefreshListener(DriverListActivity.this));
	}

	final void loadNearbyDrivers() {
		BDLocation location = WelfareApplication.getApp(this).locationTracker.getLastLocation();
		// With no fix yet, no request is made and the list keeps what it already shows.
		if (location != null) {
			WelfareApi.getNearbyCarers(this, location.getLatitude(), location.getLongitude(),
					new DriverListCallback(DriverListActivity.this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Turns the shared HTTP cache on when the screen closes, as DriverActivity also does.
		BaseApi.enableHttpCache(this);
	}
	
	/**
	 * Groups the views of one driver row: photo, name, rating, service count, driving age and
	 * distance.
	 */
	class DriverListRowHolder {
		ImageView photoView;
		TextView nameView;
		RatingBar ratingBar;
		TextView serviceView;
		TextView drivingAgeView;
		TextView distanceView;
	}

}
