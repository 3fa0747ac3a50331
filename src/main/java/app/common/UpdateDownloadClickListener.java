/*
 * Dialog button handler for an available app update. It logs the "100_upgrade_app" stats event,
 * closes the dialog and starts the Umeng update download for the response it was built with.
 */
package app.common;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import cn.branonex.chelunwelfare.app.StatsUtils;

final class UpdateDownloadClickListener implements DialogInterface.OnClickListener {

	final Context context;
	final UpdateResponse response;

	UpdateDownloadClickListener(Context context, UpdateResponse response) {
		this.context = context;
		this.response = response;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StatsUtils.trackEvent(context, "100_upgrade_app");
		dialog.dismiss();
		UmengUpdateAgent.startDownload(context, response);
	}
}
