/*
 * Map home of the service: shows the user's position and nearby drivers, the usable coupon count,
 * and entry points to ordering and to the driver list. The app-wide LocationTracker is started in
 * onCreate and stopped in onDestroy, while this activity receives fixes only between onResume and
 * onPause. Each fix goes to onReceiveLocation, which centres the map on the first one, moves the
 * my-location marker and requests nearby drivers for MainDriverMapCallback. MapView needs the
 * matching onResume, onPause and onDestroy calls, and the lifecycle methods forward them.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import api.WelfareApi;

import api.WelfareApi2;

import app.common.Logger;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.LocationTracker;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.idaijia.Driver;
import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

/**
 * 爱代驾
 *
 */
public class MainActivity extends BaseActivity implements BDLocationListener {

	SupplierEntry supplierEntry;
	TextView redPointView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "data" extra must carry a SupplierEntry, because loadCouponCount reads it without a
		// null check.
		supplierEntry = (SupplierEntry) getIntent().getParcelableExtra("data");
		setContentView(R.layout.activity_idj_main);
		initTitle();
		distanceView = (TextView) findViewById(R.id.distanceView);
		distanceView.setVisibility(View.GONE);
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		locationService = WelfareApplication.getApp(this).locationTracker;
		locationService.start();
		// With no cached fix, a progress dialog waits for the first location. The back button can
		// close it but a touch outside cannot, and MainActivityCancelListener handles the cancel.
		// With a cached fix, that fix goes straight to onReceiveLocation so the map centres at
		// once.
		if (locationService.getLastLocation() == null) {
			locatingDialog = new ProgressDialog(MainActivity.this);
			locatingDialog.setMessage("正在定位...");
			locatingDialog.setCanceledOnTouchOutside(false);
			locatingDialog.setOnCancelListener(new MainActivityCancelListener(MainActivity.this));
			locatingDialog.show();
		} else {
			onReceiveLocation(locationService.getLastLocation());
		}
		loadCouponCount();
	}

	private void initTitle() {
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		titleLayout.getTitleView().setText(getString(R.string.idaijia));
		titleLayout.addImageItem(true, R.drawable.icon_title_back)
				.setOnClickListener(new MainBackClickListener(MainActivity.this));
		View couponView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_title_coupon, titleLayout, false);
		redPointView = (TextView) couponView.findViewById(R.id.redPointView);
		redPointView.setVisibility(View.GONE);
		titleLayout.addItemView(false, couponView).setOnClickListener(new MainCouponClickListener(MainActivity.this));
	}
	
	private void loadCouponCount() {
		Supplier supplier = supplierEntry.getSupplier();
		// Nothing is requested when the entry has no supplier. The supplier id is sent as a
		// string, and the cancel tag includes the supplier's name.
		if (supplier != null) {
			String cancelTag = "获取" + supplier.getName() + "优惠券数量";
			WelfareApi2.getInstance().getUsableWelfareCount(String.valueOf(supplier.getId()),
					new MainCouponCountCallback(MainActivity.this, MainActivity.this, cancelTag));
		}
	}
	
	public void toDaiJia(View view){
		StatsUtils.trackEvent(this, "103_cop_daijia_order");
		Intent intent = new Intent(view.getContext(), OrderConfirmActivity.class);
		startActivity(intent);
	}

	public void relocate(View view){
		BDLocation location = locationService.getLastLocation();
		if (location != null) {
			// Zoom 15 matches the first-fix zoom in onReceiveLocation. With no fix yet, the button
			// does nothing.
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
					location.getLatitude(), location.getLongitude()), 15f);
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
	}
	
	public void toDriverList(View view){
		// Checked here because DriverListActivity also needs a fix before it can load anything.
		if (locationService.getLastLocation() == null) {
			showToast("无法获取到你当前的位置");
			return;
		}
		StatsUtils.trackEvent(this, "103_cop_daijia_drivers");
		Intent intent = new Intent(this, DriverListActivity.class);
		startActivity(intent);
	}

	TextView distanceView;
	ArrayList<Driver> drivers;

	private MapView mapView;
	BaiduMap baiduMap;

	private LocationTracker locationService;
	private ProgressDialog locatingDialog;

	@Override
	protected void onResume() {
		super.onResume();
		locationService.registerListener(this);
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		locationService.unregisterListener(this);
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending WelfareApi requests started with this activity are cancelled before the tracker
		// and map are shut down.
		WelfareApi.cancelRequests(this);
		locationService.stop();
		mapView.onDestroy();
		// With mapView null, any later onReceiveLocation does nothing.
		mapView = null;
	}

	/**
	 * Lets only the first fix move the camera, so later fixes do not pull the map away from where
	 * the user panned it.
	 */
	private boolean firstLocate = true;

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (mapView != null && baiduMap != null) {
			if (location != null) {
				Logger.log("WelfareLog", "百度定位 >>> " + location.getLatitude() + "," + location.getLongitude());
				if (firstLocate) {
					firstLocate = false;
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
							location.getLatitude(), location.getLongitude()), 15f);
					baiduMap.animateMapStatus(mapStatusUpdate);
					if (locatingDialog != null) {
						locatingDialog.dismiss();
					}
				}
				// The marker's accuracy circle uses the fix radius, while the direction stays
				// fixed.
				MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius())
						.direction(100f).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
				baiduMap.setMyLocationData(locationData);
				// A driver request goes out on every fix, not only the first.
				WelfareApi.getNearbyCarers(this, location.getLatitude(), location.getLongitude(),
						new MainDriverMapCallback(MainActivity.this));
			}
		}
	}

}
