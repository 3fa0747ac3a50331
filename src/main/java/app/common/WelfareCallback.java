/*
 * Handles network responses whose body is a JSONObject with an integer "code": code 1 goes to
 * handleSuccess, any other code to handleError with a message, and transport failures reach
 * handleError with status -1 and no JSON. Subclasses override the two hooks; exceptions they throw
 * are caught and printed.
 */
package app.common;

import android.content.Context;

import callback.ResponseCallback;
import network.RequestError;
import cn.branonex.chelunwelfare.R;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WelfareCallback<T> extends ResponseCallback<T> {
	/**
	 * The context is held only softly and may be cleared, so the hooks can receive a null context.
	 */
	private SoftReference<Context> contextRef;

	private final String tag;
	
	public WelfareCallback(Context mContext, String tag) {
		this(mContext, tag, false);
	}

	public WelfareCallback(Context mContext, String tag, boolean preError) {
		contextRef = new SoftReference<Context>(mContext);
		this.tag = tag;
	}

	public void prepare() {
		
	}
	
	@Override
	public void onSuccess(T data) {
		try {
			JSONObject jsonObject = (JSONObject) data;
			Logger.log("WelfareLog", tag + " " + jsonObject.toString());
			int	status = jsonObject.getInt("code");
			Context context = contextRef.get();
			if (status == 1) {
				handleSuccess(contextRef.get(), jsonObject);
			} else { //请求出错
				// Uses the server's "msg" when present, else a localized service-error text, or ""
				// when the context is gone.
				String msg = jsonObject.optString("msg", context != null ? context.getResources().getString(R.string.service_error_text) : "");
				// Code 10000 also shows a busy toast before the error hook runs.
				if (status == 10000) {
					if (context != null) {
						Logger.showToast(context, context.getResources().getString(R.string.service_busy_text));
					}
				}
				Logger.log("WelfareLog", tag + " " + msg);
				handleError(contextRef.get(), status, msg, jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void handleSuccess(Context context, JSONObject jsonObject) throws JSONException {
		
	}

	@Override
	public void onFailure(RequestError error) {
		try {
			Context context = contextRef.get();
			// With a network the failure is reported as a busy service, without one as a network
			// error.
			if (util.NetworkInfo.isNetworkAvailable(context)) {
				Logger.showToast(context, context.getResources().getString(R.string.service_busy_text));
			} else{
				if (context != null) {
					Logger.showToast(context, context.getResources().getString(R.string.network_error_text));
				}
			}
			Logger.log("WelfareLog", error.toString());
			handleError(contextRef.get(), -1, error.getMessage(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void handleError(Context context, int status, String msg, JSONObject jsonObject) throws JSONException{
	}
	
}
