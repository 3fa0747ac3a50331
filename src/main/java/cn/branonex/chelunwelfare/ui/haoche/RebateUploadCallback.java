/*
 * Handles the response to one image upload for the apply-rebate screen. A success code records the
 * server's temp value for that file in the screen's pictures map. Once allPicturesFilled reports
 * the set complete, the callback closes the progress dialog and opens the rebate-way screen,
 * carrying the original order extras and the collected image list. Any other code or a failed
 * request shows a toast and leaves the map as it was.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import java.io.File;

import org.apache.http.Header;

class RebateUploadCallback extends http.JsonResponseCallback<JsonObject> {
    final ApplyRebateActivity activity;
    /**
     * Key under which the returned temp value is stored, so each upload fills its own entry in
     * pictures.
     */
    final File imageFile;
    final View anchorView;

    RebateUploadCallback(ApplyRebateActivity activity, File imageFile, View anchorView) {
        this.activity = activity;
        this.imageFile = imageFile;
        this.anchorView = anchorView;
    }


    @Override
    public void onSuccess(JsonObject response) {
        // Code 0 means success here. Gson's get returns null for a missing field, so a response
        // lacking code, data or temp makes the chained call throw.
        if (response.get("code").getAsInt() == 0) {
            String temp = response.get("data").getAsJsonObject().get("temp").getAsString();
            activity.pictures.put(imageFile, temp);
            // Each upload has its own callback, so only the upload that fills the last entry moves
            // on to the next screen.
            if (activity.allPicturesFilled()) {
                activity.progressDialog.dismiss();
                Intent intent = new Intent(anchorView.getContext(),
                        SelectRebateWayActivity.class);
                intent.putExtra("data", activity.getIntent().getStringExtra("data"));
                // Missing numeric extras default to 0 when they are copied across.
                intent.putExtra("orderId", activity.getIntent().getLongExtra("orderId", 0));
                intent.putExtra("supplierCode", activity.getIntent().getStringExtra("supplierCode"));
                intent.putExtra("serviceCode", activity.getIntent().getStringExtra("data"));
                intent.putStringArrayListExtra("images", activity.toList(activity.pictures));
                intent.putExtra("orderMoney", activity.getIntent().getIntExtra("orderMoney", 0));
                intent.putExtra("returnMoney", activity.getIntent().getIntExtra("returnMoney", 0));
                intent.putExtra("couponId", activity.getIntent().getLongExtra("couponId", 0));
                activity.startActivity(intent);
            }
        } else {
            activity.showToast(response.get("msg").getAsString() + ",请重新上传");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The base handling runs first, then the stack trace is printed when present, and a toast
        // is shown in every case.
        super.onFailure(statusCode, headers, responseBody, error);
        if (error != null) {
            error.printStackTrace();
        }
        activity.showToast("连接服务器失败，请稍后再试");
    }
}
