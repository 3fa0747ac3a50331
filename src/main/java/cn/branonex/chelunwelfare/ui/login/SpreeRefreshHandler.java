/*
 * Pull-to-refresh handler for SpreeActivity. Starting a refresh reloads the gift pack for the
 * activity's current spreeId, and SpreeCallback ends the refresh.
 */
package cn.branonex.chelunwelfare.ui.login;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class SpreeRefreshHandler extends PtrDefaultHandler {

	final SpreeActivity activity;

	SpreeRefreshHandler(SpreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		activity.loadSpree(activity.spreeId);
	}
}
