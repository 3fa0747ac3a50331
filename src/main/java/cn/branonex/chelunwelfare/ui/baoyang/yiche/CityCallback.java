/*
 * Handles the city list response. It closes the waiting dialog, then, on server code 1 with a
 * located city name, picks the first city whose name contains the located name or is contained in
 * it. That city's id becomes the "cityId" request parameter and its name is shown. Server errors
 * and request failures are reported by toast.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import http.JsonResponseCallback;

import app.common.Logger;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.base.JsonListHolder;
import cn.branonex.chelunwelfare.model.conserve.City;

import org.apache.http.Header;

class CityCallback extends JsonResponseCallback<JsonListHolder<City>> {

    CityCallback(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JsonListHolder<City> cityJsonListHolder) {
        super.onSuccess(cityJsonListHolder);

        // The dialog is dismissed before the code check, so it closes on server errors too.
        dialog.dismiss();
        if (cityJsonListHolder.getCode() != 1) {
            activity.showToast(cityJsonListHolder.getMsg());

        } else if (!TextUtils.isEmpty(activity.location.getCity())) {
            // Names are compared in both directions, so a located name with an extra suffix still
            // matches a shorter list name, and the reverse also holds. If no city matches, cityId
            // and the city view keep their previous values.
            for (City city : cityJsonListHolder.getData()) {
                if (city.getCityname().contains(activity.location.getCity()) ||
                        activity.location.getCity().contains(city.getCityname())) {
                    activity.requestParams.put("cityId", city.getCityid());
                    ((TextView) activity.findViewById(R.id.cityView)).setText(city.getCityname());
                    break;
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        if (error != null && Logger.isDebug()) {
            error.printStackTrace();
        }
        activity.showToast("获取当前城市失败");
        dialog.dismiss();
    }

    final MainActivity activity;
    final Dialog dialog;
}
