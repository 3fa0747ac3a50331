/*
 * Parses a province response whose data is a JSON object mapping province id to name, rather than
 * a list, and loads it into the city screen's province adapter. The progress dialog is shown at
 * start and dismissed on success or failure. A code other than 1 shows the server's msg as a
 * toast.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.app.ProgressDialog;

import cn.branonex.chelunwelfare.model.base.BaseProvince;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.Logger;
import http.JsonResponseHandler;

class ProvinceStringResponseHandler extends JsonResponseHandler {
    final CityListActivity activity;
    final ProgressDialog progressDialog;

    ProvinceStringResponseHandler(CityListActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onStart() {
        progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        progressDialog.dismiss();
        // Any missing or mistyped field throws JSONException, which is only printed; the adapter
        // is then left as it was, and the dialog is already closed.
        try {
            int code = response.getInt("code");
            if (code != 1) {
                activity.showToast(response.getString("msg"));
            } else {
                List<BaseProvince> list = new ArrayList<BaseProvince>();
                JSONObject data = response.getJSONObject("data");
                // Each key becomes one province with the key as id and its string value as name,
                // so data {"a":"X","b":"Y"} yields two provinces, in the order keys() returns
                // them.
                Iterator<String> it = data.keys();
                while (it.hasNext()) {
                    BaseProvince item = new BaseProvince();
                    String key = it.next();
                    item.setProvinceId(key);
                    item.setProvinceName(data.getString(key));
                    list.add(item);
                }
                // The built list replaces the adapter contents in one step, so a parse error
                // partway through never leaves a half-filled adapter.
                activity.provinceAdapter.clear();
                activity.provinceAdapter.addAll(list);
                activity.provinceAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // The stack trace is printed only in debug builds; the fixed failure toast and dialog
        // dismissal happen regardless.
        if (throwable != null && Logger.isDebug()) {
            throwable.printStackTrace();
        }
        activity.showToast("获取省市列表失败");
        progressDialog.dismiss();
    }
}
