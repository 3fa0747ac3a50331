/*
 * Fills OrderConfirmActivity's address view from the first non-null location fix. It then
 * unregisters itself and stops the tracker, so tracking started in onCreate runs only until a fix
 * arrives.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class OrderLocationListener implements BDLocationListener {

    final OrderConfirmActivity activity;

    OrderLocationListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            ((TextView) activity.findViewById(R.id.locationView)).setText(bdLocation.getAddrStr());
            activity.locationService.unregisterListener(this);
            activity.locationService.stop();
        }
    }
}
