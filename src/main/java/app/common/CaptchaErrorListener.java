/*
 * Receives the captcha dialog's fetch failure for one city. It logs the failure and stores
 * "city:message" in the owner's results, then hands the owner's first result to the listener once
 * onCityDone returns true for this city.
 */
package app.common;

import cn.branonex.chelunwelfare.model.violation.City;
import cn.branonex.chelunwelfare.view.CaptchaDialog;

class CaptchaErrorListener implements CaptchaDialog.FetchCallback {

	final CarViolationQuery owner;
	final City city;

	CaptchaErrorListener(CarViolationQuery owner, City city) {
		this.owner = owner;
		this.city = city;
	}

	@Override
	public void onToken(String msg) {
		Logger.error(CarViolationQuery.TAG, city + "验证码查询失败>>" + msg);
		owner.results.add(city + ":" + msg);
		if (owner.onCityDone(city) && owner.resultListener != null) {
			owner.resultListener.onResult(owner.firstResult());
		}
	}
}
