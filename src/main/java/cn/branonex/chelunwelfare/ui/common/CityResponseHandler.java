/*
 * Fills the city screen's city list from a JSON list response. A code of 1 replaces the adapter
 * contents with the returned cities, and any other code shows the server message as a toast. A
 * failed request shows a fixed error toast.
 */
package cn.branonex.chelunwelfare.ui.common;

import app.common.Logger;
import cn.branonex.chelunwelfare.model.base.JsonListHolder;
import cn.branonex.chelunwelfare.model.conserve.City;

import org.apache.http.Header;

import http.JsonResponseCallback;

class CityResponseHandler extends JsonResponseCallback<JsonListHolder<City>> {
    final CityListActivity activity;

    CityResponseHandler(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonListHolder<City> result) {
        super.onSuccess(result);
        if (result.getCode() != 1) {
            activity.showToast(result.getMsg());
        } else {
            // Clearing first means each successful load replaces the cities rather than appending
            // to them.
            activity.cityAdapter.clear();
            activity.cityAdapter.addAll(result.getData());
            activity.cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        // The stack trace is printed only in debug builds; the toast below is shown either way.
        if (error != null && Logger.isDebug()) {
            error.printStackTrace();
        }
        activity.showToast("获取当前城市失败");
    }
}
