/*
 * Handles the server reply for one image upload. Each handler is tied to one file, so each reply
 * stores that file's URL in the activity's imageMap. When allImagesUploaded reports that every
 * image is done, the handler closes the progress dialog and opens SelectRebateWayActivity. It
 * forwards the constructor's form fields, billNo among them, plus extras copied from the
 * activity's own intent. A non-zero code or a network failure instead closes the progress dialog
 * and shows a toast.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import java.io.File;

import org.apache.http.Header;

import http.JsonResponseCallback;

/**
 * 上传图片的响应监听器
 */
class ApplyRebateUploadHandler extends JsonResponseCallback<JsonObject> {

    final ApplyRebateActivity activity;
    final File file;
    final View view;
    final String userName;
    final String phone;
    final String plateNo;
    final String billNo;

    ApplyRebateUploadHandler(ApplyRebateActivity activity,
                                    File file, View view, String userName, String phone, String plateNo,
                                    String billNo) {
        this.activity = activity;
        this.file = file;
        this.view = view;
        this.userName = userName;
        this.phone = phone;
        this.plateNo = plateNo;
        this.billNo = billNo;
    }

    @Override
    public void onSuccess(JsonObject response) {
        // A code of 0 means success here. Any other code shows the server's msg followed by a
        // request to upload again.
        int code = response.get("code").getAsInt();
        if (code != 0) {
            activity.progressDialog.dismiss();
            activity.showToast(response.get("msg").getAsString() + ",请重新上传");
        } else {
            JsonObject data = response.get("data").getAsJsonObject();
            // The uploaded file's address comes from data.temp and replaces the null placed in
            // imageMap when the image was picked.
            String url = data.get("temp").getAsString();
            activity.imageMap.put(file, url);
            if (activity.allImagesUploaded()) {
                activity.progressDialog.dismiss();
                Intent intent = new Intent(view.getContext(), SelectRebateWayActivity.class);
                // Extras missing from the incoming intent are forwarded as their defaults: 0 for
                // data, comeFrom, type and couponId, and 0.0 for returnMoney.
                intent.putExtra("data", activity.getIntent().getLongExtra("data", 0));
                intent.putExtra("userName", userName);
                intent.putExtra("phone", phone);
                intent.putExtra("plateNo", plateNo);
                intent.putExtra("billNo", billNo);
                intent.putExtra("comeFrom", activity.getIntent().getIntExtra("comeFrom", 0));
                intent.putExtra("type", activity.getIntent().getIntExtra("type", 0));
                // activity.supplier must be set by this point, or getId throws
                // NullPointerException.
                intent.putExtra("serviceSupplierId", activity.supplier.getId());
                intent.putExtra("returnMoney", activity.getIntent().getDoubleExtra("returnMoney", 0));
                intent.putExtra("couponId", activity.getIntent().getLongExtra("couponId", 0));
                intent.putStringArrayListExtra("images", activity.toList(activity.imageMap));
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        super.onFailure(statusCode, headers, responseBody, e);
        if (e != null) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
        activity.showToast("连接服务器失败，请稍后再试");
    }
}
