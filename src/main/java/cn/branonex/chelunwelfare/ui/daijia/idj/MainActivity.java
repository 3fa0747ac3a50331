/*
 * Shows a Baidu map with the device's location. onCreate starts the shared LocationHelper and
 * onDestroy stops it. Between onResume and onPause this activity is the helper's listener, so
 * fixes that arrive while it is paused are not received. Each fix updates the location marker, but
 * only the first also animates the camera to it. The map view's lifecycle calls follow the
 * activity's own.
 */
package cn.branonex.chelunwelfare.ui.daijia.idj;

import android.os.Bundle;
import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.LocationHelper;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class MainActivity extends BaseActivity implements LocationHelper.LocationCallback {
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Cleared by the first fix, so later fixes move the marker but not the camera.
     */
    private boolean firstLocate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idj_main);

        initTitle();

        mapView = (MapView) findViewById(R.id.mapView);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // Location layer must be on for setMyLocationData to draw the marker.
        baiduMap.setMyLocationEnabled(true);

        WelfareApplication.getApp(this).getLocationHelper().start();
    }

    private void initTitle() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.ai_dai_jia);
        titleLayout.addImageItem(true, R.drawable.icon_title_back)
                .setOnClickListener(new IdjBackListener(this));
    }

    public void relocate(View view) {

    }

    public void toDaiJia(View view) {

    }

    public void toDriverList(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        mapView.onResume();
        WelfareApplication.getApp(this).getLocationHelper().setListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaching before pausing the map means fixes that arrive while paused do not reach the
        // paused map.
        WelfareApplication.getApp(this).getLocationHelper().setListener(null);
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        WelfareApplication.getApp(this).getLocationHelper().stop();
        mapView.onDestroy();
        // Dropped after onDestroy so the activity holds no destroyed view.
        mapView = null;
    }

    @Override
    public void onLocationSuccess(BDLocation bdLocation) {
        if (firstLocate) {
            firstLocate = false;
            LatLng myLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            // Centres on the first fix at zoom level 17.
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(myLocation, 17f);
            baiduMap.animateMapStatus(update);
        }

        // The accuracy radius comes from the fix, while direction is a fixed 100 rather than the
        // fix's bearing.
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(100f)
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();
        baiduMap.setMyLocationData(locationData);
    }

    @Override
    public void onLocationFailed(int errorCode) {

    }
}
