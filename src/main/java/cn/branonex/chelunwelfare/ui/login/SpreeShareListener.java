/*
 * Share-result listener for the gift pack page that records a statistics event only when sharing
 * succeeds. Start, cancel and failure are ignored, and the view supplies the context for the
 * event.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.View;

import cn.branonex.chelunwelfare.app.StatsUtils;
import app.share.ShareHandler;
import app.share.SharePlatform;

class SpreeShareListener implements ShareHandler.Callback {

	final SpreeActivity activity;
	final View view;

	SpreeShareListener(SpreeActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onStart(SharePlatform platform) {

	}

	@Override
	public void onCancel(SharePlatform platform) {

	}

	@Override
	public void onFailure(SharePlatform platform) {

	}

	@Override
	public void onSuccess(SharePlatform platform) {
		StatsUtils.trackEvent(view.getContext(), "160_gift_share_success");
	}
}
