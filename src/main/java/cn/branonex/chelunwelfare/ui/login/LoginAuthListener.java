/*
 * Listens to the Umeng third-party authorization started from SignInletActivity and drives the
 * activity's shared progress dialog. The dialog is shown when authorization starts. It is closed
 * with a toast on error, on cancel, or on a reply without a uid. A valid reply passes the
 * credentials bundle to registerWithSina with the dialog still open.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import app.util.ToastUtil;

class LoginAuthListener implements SocializeListeners.UMAuthListener {

	final SignInletActivity activity;
	final View view;

	LoginAuthListener(SignInletActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA media) {
		activity.progressDialog.dismiss();
		ToastUtil.showShortToast(view.getContext(), "授权出错,错误码：" + e.getErrorCode() + "," +
				"请重试");
	}

	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA media) {
		// A null bundle or an empty uid counts as a failed authorization.
		if (bundle == null || TextUtils.isEmpty(bundle.getString("uid"))) {
			ToastUtil.showShortToast(view.getContext(), "授权失败");
			activity.progressDialog.dismiss();
		} else {
			final String token = bundle.getString("access_key");
			// A non-empty "access_key" overwrites "access_token"; otherwise "access_token" is
			// written back with its own value, so later steps read one key.
			bundle.putString("access_token", TextUtils.isEmpty(token) ? bundle.getString
					("access_token") : token);
			activity.registerWithSina(view.getContext(), bundle);
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA media) {
		ToastUtil.showShortToast(view.getContext(), "授权被取消");
		activity.progressDialog.dismiss();
	}

	@Override
	public void onStart(SHARE_MEDIA media) {
		activity.progressDialog.setMessage("正在连接新浪微博...");
		// The user can dismiss the waiting dialog by touching outside it.
		activity.progressDialog.setCanceledOnTouchOutside(true);
		activity.progressDialog.show();
	}
}
