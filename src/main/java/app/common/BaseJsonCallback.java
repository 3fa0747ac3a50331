/*
 * Adapts a JSON response callback into a two-level outcome: onResponse casts the parsed object to
 * the holder type, and handleHolder sends it to onSuccess(T) when its code is 1, or to
 * onFailure(int) with that code otherwise. Transport failures arrive through the four-argument
 * onFailure instead, which logs, dismisses any progress dialog and then calls onNetworkError,
 * whose default shows a toast. Subclasses override the protected hooks. The dialog is shown in
 * onStart only when a dialog exists and showProgress is true.
 */
package app.common;

import android.app.ProgressDialog;

import http.JsonResponseCallback;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.base.BaseJsonHolder;

import org.apache.http.Header;

public class BaseJsonCallback<T extends BaseJsonHolder> extends JsonResponseCallback {
    private final String tag;
    private boolean showProgress;
    private ProgressDialog progressDialog;

    @Override
    public void onResponse(Object object){
        handleHolder((T) object);
    }

    public BaseJsonCallback(String tag) {
        Logger.info("WelfareLog",tag);
        this.tag = tag;
    }

    @Override
    public void onStart() {
        if (progressDialog != null && showProgress) {
            progressDialog.show();
        }

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        Logger.info("WelfareLog",tag + " " + responseString);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void handleHolder(T holder) {
        // Code 1 is the only success value. Any other code goes to onFailure(int) with the code
        // itself; code 10000 also shows a toast first. For example, code 3 logs the server msg and
        // calls onFailure(3).
        if (holder.getCode() != 1) {
            String msg = holder.getMsg();
            if (holder.getCode() == 10000) {
                Logger.toast(WelfareApplication.getAppContext(), "服务器打瞌睡了");
            }
            Logger.info("WelfareLog",tag + " " + msg);
            this.onFailure(holder.getCode());
        } else {
            this.onSuccess(holder);
        }

    }

    /**
     * Empty hook, reached only for code 1. Override it to use the holder.
     */
    protected void onSuccess(T model) {
    }

    protected void onFailure(int errorCode) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (throwable != null) {
            throwable.printStackTrace();
        }

        Logger.error("WelfareLog", tag + " " + responseString);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Overriding onNetworkError replaces only the default logging and toast; the error log and
        // dialog dismissal above still run.
        this.onNetworkError(statusCode, throwable);
    }

    protected void onNetworkError(int statusCode, Throwable throwable) {
        Logger.info("WelfareLog", tag + " statusCode=" + statusCode);
        if (throwable != null) {
            throwable.printStackTrace();
        }
        Logger.toast(WelfareApplication.getAppContext(), "网络不给力");
    }
}
