/*
 * Response handler for the city list download in CityListActivity. onStart shows a progress
 * dialog, and onSuccess and onFailure dismiss it. On code 0 it stores the server's update time and
 * the local fetch time in default shared preferences. It then passes the "config" object and the
 * "list" array inside "data" to the activity.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.common.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import http.JsonResponseHandler;

class CityListRequest extends JsonResponseHandler {
    final CityListActivity activity;
    private ProgressDialog progressDialog;

    CityListRequest(CityListActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void onStart() {
        progressDialog.setMessage("请稍候...");
        // Touches outside the dialog do not close it, so the screen stays blocked until a reply
        // arrives.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        progressDialog.dismiss();
        Logger.log("WelfareLog", "getCityList->onSuccess->" + response);
        try {
            int code = response.getInt("code");
            // A nonzero code shows the server's message and leaves the stored times and the city
            // data untouched.
            if (code != 0) {
                activity.showToast(response.getString("message"));
            } else {
                String updateTime = response.getString("update_time");
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString("update_time", updateTime);
                // The local time in milliseconds since the epoch is stored apart from the server's
                // update_time string.
                editor.putLong("update_time_cities", System.currentTimeMillis());
                // apply writes in the background, so parsing below does not wait for the disk.
                editor.apply();

                JSONObject data = response.getJSONObject("data");
                // optJSONObject and optJSONArray return null for a missing key, so applyConfig and
                // parseCities may receive null.
                activity.applyConfig(data.optJSONObject("config"));
                activity.parseCities(data.optJSONArray("list"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // Every failure is reported with the same timeout toast.
        activity.showToast("连接服务器超时，请稍后再试");
        progressDialog.dismiss();
    }
}
