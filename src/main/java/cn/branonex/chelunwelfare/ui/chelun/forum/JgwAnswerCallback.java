/*
 * Loads the fuel status into the list fragment and refreshes the fuel label; in mode 2, if fueling
 * is allowed, it continues to loadJoinStatus.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import org.apache.http.Header;

import cn.branonex.chelunwelfare.model.chelun.JsonJGWIsAnswer;
import http.JsonResponseCallback;

class JgwAnswerCallback extends JsonResponseCallback<JsonJGWIsAnswer> {
	final ForumTopicListFragment owner;
	final int mode;

	JgwAnswerCallback(ForumTopicListFragment owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void onSuccess(JsonJGWIsAnswer response) {
		if (response.getCode() == 1) {
			// The status is replaced even when the data is null, so a later fuel click fetches it
			// again.
			owner.fuelStatus = response.getData();
			if (owner.fuelStatus != null) {
				owner.updateFuelLabel(owner.fuelStatus.getCan_fuel());
				if (mode == 2 && owner.fuelStatus.getCan_fuel() == 1) {
					owner.loadJoinStatus();
				}
			}
		} else {
			owner.dialog.showFailTip(response.getMsg(), true);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
                      String responseString, Throwable throwable) {
		// Only mode 2 reports a network failure; any other mode leaves the screen unchanged.
		if (mode == 2) {
			owner.dialog.showNetworkError();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
