/*
 * Turns a submitted captcha into a violation query for one city. It builds request parameters from
 * the captcha, the owner's car and the two extra maps, then sends them to the city's API path. A
 * CaptchaQueryResponseHandler reads the owner and city back from this listener.
 */
package app.common;

import cn.branonex.chelunwelfare.model.violation.City;
import cn.branonex.chelunwelfare.view.CaptchaDialog;

import http.RequestParams;
import api.WelfareApi3;

import java.util.Map;
import java.util.Set;

class CaptchaQueryListener implements CaptchaDialog.SubmitCallback {

	final CarViolationQuery owner;
	final Map extraKeys;
	final Map extraValues;
	final City city;

	CaptchaQueryListener(CarViolationQuery owner, Map extraKeys,
			Map extraValues, City city) {
		this.owner = owner;
		this.extraKeys = extraKeys;
		this.extraValues = extraValues;
		this.city = city;
	}

	@Override
	public void onSubmit(String token, String code, boolean skipCode) {
		RequestParams params = new RequestParams();
		if (!skipCode) {
			params.put("attach", token);
			params.put("captcha", code);
		}

		params.put("carno", owner.car.getPlate());
		params.put("cartype", owner.car.getType());

		// Keys come from extraKeys but each value is looked up in extraValues, so a key missing
		// from extraValues yields a null value.
		for (String key : (Set<String>) extraKeys.keySet()) {
			String value = (String) extraValues.get(key);
			params.put(key, value);
		}

		WelfareApi3.requestPath(city.getApiKey(), params,
				new CaptchaQueryResponseHandler(this));

	}
}
