/*
 * Loads the car styles for the chosen model and shows them in the end-side drawer of the brand
 * model screen. On code 1 the style adapter's contents are replaced with the cars from the
 * response's data object, and then the drawer is opened. Other codes show the server message,
 * failures show a fixed error toast, and no progress dialog is used.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.view.Gravity;

import app.common.Logger;
import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.conserve.YiCheCarStyle;
import cn.branonex.chelunwelfare.model.conserve.YiCheCarStyleResponse;

import java.util.List;

import org.apache.http.Header;

import http.JsonResponseCallback;

class YiCheCarStyleResponseHandler extends JsonResponseCallback<JOHolder<YiCheCarStyleResponse>> {
    final BrandModelListActivity activity;

    YiCheCarStyleResponseHandler(BrandModelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JOHolder<YiCheCarStyleResponse> result) {
        super.onSuccess(result);
        if (result.getCode() != 1) {
            activity.showToast(result.getMsg());
        } else {
            // getData must be non-null on code 1, since getCars is called on it directly.
            List<YiCheCarStyle> data = result.getData().getCars();
            activity.styleAdapter.clear();
            activity.styleAdapter.addAll(data);
            activity.styleAdapter.notifyDataSetChanged();
            // The drawer opens only after the adapter is refilled, so it appears already showing
            // the new styles.
            activity.drawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        // The stack trace is printed only in debug builds; the toast is shown either way.
        if (error != null && Logger.isDebug()) {
            error.printStackTrace();
        }
        activity.showToast("连接服务器超时，请稍后再试");
    }
}
