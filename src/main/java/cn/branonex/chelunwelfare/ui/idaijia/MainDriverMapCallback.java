/*
 * Draws nearby drivers on the Baidu map of the main screen. On success it stores the drivers on
 * the activity and shows the first driver's distance in distanceView. It then clears the map and
 * adds one marker per driver, each drawn from an inflated view with the driver's name and star
 * rating. Marker bitmaps from the previous response are recycled before the map is cleared, so
 * only the current response's markers stay on screen.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import app.common.TextUtil;

import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.base.JsonListHolder;
import cn.branonex.chelunwelfare.model.idaijia.Driver;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Main driver map callback.
 */
class MainDriverMapCallback extends JsonResponseCallback<JsonListHolder<Driver>> {
    final MainActivity activity;
    /**
     * Static, so it is shared by every instance. It holds the marker bitmaps of the last response
     * so that the next response can recycle them.
     */
    private static List<BitmapDescriptor> markerIcons = new ArrayList<BitmapDescriptor>();


    MainDriverMapCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonListHolder<Driver> data) {
        if (data.getCode() == 1) {
            activity.drivers = new ArrayList<Driver>(data.getData());
            if (activity.drivers.size() > 0) {
                // The distance shown is that of the first driver as returned. The list is not
                // sorted here.
                Driver nearest = activity.drivers.get(0);
                String distanceString = TextUtil.formatMoney(Double.parseDouble(nearest.getJuli()));
                String driverDistanceMin = activity.getString(R.string.driver_distance_min, distanceString);
                activity.distanceView.setText(driverDistanceMin);
                // The view only becomes visible once there is at least one driver. An empty list
                // leaves its previous text and visibility as they were.
                if (!activity.distanceView.isShown()) {
                    activity.distanceView.setVisibility(View.VISIBLE);
                }
            }

            // Recycling, then clearing the map, then clearing the list frees the previous bitmaps
            // and removes their overlays before the new markers are built.
            for (BitmapDescriptor markerIcon : markerIcons) {
                markerIcon.recycle();
            }

            activity.baiduMap.clear();
            markerIcons.clear();

            for (Driver driver : activity.drivers) {
                View markerView = LayoutInflater.from(activity).inflate(R.layout.layout_driver_map, null);
                TextView nameView = (TextView) markerView.findViewById(R.id.nameView);
                nameView.setText(driver.getName());
                RatingBar ratingBar = (RatingBar) markerView.findViewById(R.id.ratingBar);
                ratingBar.setRating(Float.parseFloat(driver.getXinji()));
                // Each driver's view is turned into its own bitmap and kept in markerIcons, so the
                // next response can free it.
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
                markerIcons.add(bitmapDescriptor);
                // Latitude and longitude arrive as strings and are parsed as doubles. The rating
                // is parsed as a float for setRating.
                MarkerOptions option = new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(driver.getLat()), Double.parseDouble(driver.getLng())))
                        .icon(bitmapDescriptor)
                        .zIndex(9);
                activity.baiduMap.addOverlay(option);
            }
        } else {
            activity.showToast("获取附近司机列表错误(" + data.getCode() + ")");
        }
    }
}
