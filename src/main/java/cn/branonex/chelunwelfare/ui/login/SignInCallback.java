/*
 * Handles the sign-in reply on SignInletActivity. Success saves the access token, refresh token
 * and expiry under the same preference keys as the sign-up flow, then loads the user's data by
 * access token. An error closes the progress dialog and branches on the code: a third-party
 * profile fetch to complete registration, a banned-account dialog with an email appeal, or a plain
 * toast.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.WelfareCallback;
import app.util.DialogBuilders;
import app.util.ToastUtil;

class SignInCallback extends WelfareCallback<JSONObject> {

	final SignInletActivity activity;
	/**
	 * Holds the authorization bundle, which is reused for the profile fetch on code 23.
	 */
	final Bundle args;

	SignInCallback(SignInletActivity activity, Context context, String uri, Bundle args) {
		super(context, uri);
		this.activity = activity;
		this.args = args;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject jsObj) throws JSONException {
		final JSONObject data = jsObj.getJSONObject("data");
		final String acToken = data.getString("ac_token");
		final String rfToken = data.getString("rf_token");
		final long expire = data.getLong("expire");
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("chelun_ac_token", acToken)
				.putString("chelun_rf_token", rfToken)
				.putLong("expire_token", expire).apply();
		activity.loadUserDataByPhone(acToken);
	}

	@Override
	protected void handleError(Context context, int code, String msg, JSONObject jsObj) {
		activity.progressDialog.dismiss();
		switch (code) {
			// 获取新浪用户信息后补全资料
			case 23:
				// fetchSinaInfo is given the same progress dialog that was just dismissed above.
				SignInletActivity.fetchSinaInfo(context, args, activity.socialService, activity
						.progressDialog);
				break;
			// 账号被封禁
			case 4180:
				JSONObject data = jsObj.optJSONObject("data");
				// optJSONObject gives null when "data" is absent, which leaves uid null; optString
				// gives "" when the key is absent. ReportEmailClickListener treats both as no uid.
				final String uid = data == null ? null : data.optString("uid");
				AlertDialog.Builder builder = DialogBuilders.createAlertBuilder(context);
				builder.setTitle("提示");
				builder.setMessage("你的账号被系统封禁，如果有疑问可以通过邮箱申诉(support@help.example)");
				builder.setNegativeButton("取消", null);
				builder.setPositiveButton("去申诉", new ReportEmailClickListener(this, uid, context));
				builder.show();
				break;
			// Unlike the sign-up callbacks, code -1 also shows its message here.
			default:
				ToastUtil.showShortToast(context, msg);
		}
	}
}
