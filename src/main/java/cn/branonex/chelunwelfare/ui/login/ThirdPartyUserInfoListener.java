/*
 * Receives the third-party profile fetched after authorization and closes the waiting dialog. On a
 * 200 status, it copies gender, screen name and avatar into the existing credentials bundle and
 * opens FillUserInfoActivity with that bundle and type 1. Any other result shows a failure toast.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

final class ThirdPartyUserInfoListener implements SocializeListeners.UMDataListener {

	final Dialog dialog;
	final Bundle data;
	final Context context;

	ThirdPartyUserInfoListener(Dialog dialog, Bundle data, Context context) {
		this.dialog = dialog;
		this.data = data;
		this.context = context;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		// The dialog is closed first on every result, before the status is checked.
		dialog.dismiss();
		if (status == 200 && info != null) {
			// String.valueOf on a missing key yields the text "null" rather than null; for
			// example, no "gender" stores "null" under "sex".
			data.putString("sex", String.valueOf(info.get("gender")));
			data.putString("nickname", String.valueOf(info.get("screen_name")));
			data.putString("avatar", String.valueOf(info.get("profile_image_url")));
			Intent intent = new Intent(context, FillUserInfoActivity.class);
			intent.putExtra("data", data);
			intent.putExtra("type", 1);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "授权失败，请稍后重试", Toast
					.LENGTH_SHORT).show();
		}
	}
}
