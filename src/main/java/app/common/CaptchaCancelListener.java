/*
 * Handles the user cancelling a city's captcha dialog. It records "city:已取消查询" in the owner's
 * results and, when onCityDone returns true for this city and a listener is set, passes the
 * owner's first result to that listener.
 */
package app.common;

import android.content.DialogInterface;

import cn.branonex.chelunwelfare.model.violation.City;

class CaptchaCancelListener implements DialogInterface.OnCancelListener {

	final CarViolationQuery owner;
	final City city;

	CaptchaCancelListener(CarViolationQuery owner, City city) {
		this.owner = owner;
		this.city = city;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Logger.debug(CarViolationQuery.TAG, city + "取消了验证码查询");
		owner.results.add(city + ":已取消查询");
		if (owner.onCityDone(city) && owner.resultListener != null) {
			owner.resultListener.onResult(owner.firstResult());
		}
	}

}
