/*
 * Handles the reply to a fuel request. It shows a loading dialog at start. On success it marks
 * fuel as used, applies any experience and gold rewards, refreshes the fuel label and candidate
 * level, and then refetches forum info with page 3.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import org.apache.http.Header;

import cn.branonex.chelunwelfare.model.chelun.ExtralInfoModel;
import cn.branonex.chelunwelfare.model.chelun.JsonQuestion;
import http.JsonResponseCallback;
import app.util.RewardNotifier;

class FuelCallback extends JsonResponseCallback<JsonQuestion> {
	final ForumTopicListFragment owner;

	FuelCallback(ForumTopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		owner.dialog.showLoading("努力加油中..");
	}

	@Override
	public void onSuccess(JsonQuestion response) {
		if (response.getCode() == 1 && response.getData() != null) {
			// Can_fuel is set to 0 before updateFuelLabel reads it, so the label shows that fuel
			// has been spent.
			owner.fuelStatus.setCan_fuel(0);
			ExtralInfoModel extral = response.getData().getEx_info();
			if (extral != null) {
				RewardNotifier.getInstance(owner.getActivity()).applyRewards(
						extral.getUser(), extral.getExp_up(),
						extral.getGold_up());
			}
			owner.updateFuelLabel(owner.fuelStatus.getCan_fuel());
			owner.refreshCandidates(response.getData().getLv());
			owner.dialog.dismiss();
			owner.fetchForumInfo(3);
		} else {
			owner.dialog.showFailTip(response.getMsg(), true);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
					  String responseString, Throwable throwable) {
		owner.dialog.showNetworkError();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
