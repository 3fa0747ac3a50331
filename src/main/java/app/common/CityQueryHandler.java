/*
 * Handles the HTTP reply to a plain city query that uses no captcha. Error messages and transport
 * failures go into the owner's results, and at finish the city is reported done so the owner's
 * first result can reach its listener.
 */
package app.common;

import cn.branonex.chelunwelfare.model.violation.City;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import http.JsonResponseHandler;

class CityQueryHandler extends JsonResponseHandler {

	final CarViolationQuery owner;
	final City city;

	CityQueryHandler(CarViolationQuery owner, City city) {
		super();
		this.owner = owner;
		this.city = city;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject jsonBody) {
		super.onSuccess(statusCode, headers, jsonBody);

		try {

			int code = jsonBody.getInt("code");
			// This reply carries its text under "msg", unlike the "message" field that the captcha
			// handler reads.
			String msg = jsonBody.getString("msg");

			// Only codes other than 0 and 1 are recorded; for example, code 3 with msg "x" adds
			// city + ":x".
			if (code != 0 && code != 1) {
				owner.results.add(city + ":" + msg);
			}

			Logger.debug(CarViolationQuery.TAG, city + "查询结果->" + jsonBody.getString("code")
					+ "--" + jsonBody.getString("msg"));

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);

		Logger.error(CarViolationQuery.TAG, city + "查询失败>>" + responseString);
		owner.results.add(city + ":" + responseString);

	}

	@Override
	public void onFinish() {

		if (owner.onCityDone(city) && owner.resultListener != null) {
			owner.resultListener.onResult(owner.firstResult());
		}

	}

}
