/*
 * Handles the HTTP reply to a captcha-backed city query, reaching the query object through the
 * submitting listener's owner field. Error replies and transport failures are written into that
 * query's results as "city:text". At finish the city is reported done, so the first result can
 * reach the listener.
 */
package app.common;

import http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CaptchaQueryResponseHandler extends JsonResponseHandler {

	final CaptchaQueryListener owner;

	CaptchaQueryResponseHandler(CaptchaQueryListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject jsonBody) {
		super.onSuccess(statusCode, headers, jsonBody);
		try {
			int code = jsonBody.getInt("code");
			String msg = jsonBody.getString("message");

			// Codes 0 and 1 add nothing; any other code, for example 2, stores the server's
			// message text.
			if (code != 0 && code != 1) {
				owner.owner.results.add(owner.city + ":" + msg);
			}

			Logger.debug(CarViolationQuery.TAG, owner.city + "查询结果->" + code + "--" + msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);

		Logger.error(CarViolationQuery.TAG, owner.city + "验证码查询失败>>" + responseString);
		owner.owner.results.add(owner.city + ":" + responseString);

	}

	@Override
	public void onFinish() {
		// Completion lives in onFinish rather than in onSuccess or onFailure, so both outcomes
		// share one path to the listener.
		if (owner.owner.onCityDone(owner.city)
				&& owner.owner.resultListener != null) {
			owner.owner.resultListener.onResult(owner.owner.firstResult());
		}

	}

}
