/*
 * Listener for one city's ViolationQuery. It records noteworthy replies in the parent query's
 * results, and in onFinish counts the city as done and fires the parent's result listener when
 * this was the last city.
 */
package app.common;

import cn.branonex.chelunwelfare.model.violation.City;

import org.json.JSONException;
import org.json.JSONObject;

class CityQueryCallback extends ViolationQuery.NoOpQueryListener {
    final CarViolationQuery parent;
    final City city;

    CityQueryCallback(CarViolationQuery parent, City city) {
        this.parent = parent;
        this.city = city;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        super.onSuccess(jsonObject);
        try {
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            // Codes 0 and 1 mean nothing to report. For example, code 2 with msg "x" adds the
            // city's string form followed by ":x".
            if (code != 0 && code != 1) {
                // 有违章或者错误
                parent.results.add(city + ":" + msg);
            }
            Logger.info(CarViolationQuery.TAG, city + "查询结果->" + code + "--" + msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        Logger.warn(CarViolationQuery.TAG, city + "查询失败>>" + msg);
        parent.results.add(city + ":" + msg);
        super.onError(msg);
    }

    @Override
    public void onFinish(ViolationQuery query, boolean canceled) {
        if (canceled) {
            Logger.warn(CarViolationQuery.TAG, city + "取消了验证码查询");
            parent.results.add(city + ":已取消查询");
        }
        // Counting happens here, not in onSuccess or onError, so the city is counted once per
        // onFinish call whatever the outcome.
        boolean allDone = parent.onCityDone(city);
        if (allDone && parent.resultListener != null) {
            parent.resultListener.onResult(parent.firstResult());
        }
    }
}
