/*
 * Runs a violation lookup for one car across several cities and reports once, after every city has
 * been counted as done. queryAll calls queryCity for each city, which takes one of three paths: a
 * ViolationQuery when the city's supc flag is "1", a direct request when no captcha is needed, or
 * a captcha dialog first. Each path gets a helper bound to this object and the city. On the first
 * path, CityQueryCallback appends messages to results and calls onCityDone, which counts
 * pendingCount down; the call that reaches zero passes firstResult to the listener. The listener
 * is read only at that moment, so it must be set by then.
 */
package app.common;

import android.app.Activity;
import android.text.TextUtils;

import api.WelfareApi3;
import cn.branonex.chelunwelfare.model.violation.Car;
import cn.branonex.chelunwelfare.model.violation.City;
import cn.branonex.chelunwelfare.view.CaptchaDialog;
import http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CarViolationQuery {
    static final String TAG = CarViolationQuery.class.getSimpleName();
    private final Activity activity;
    final Car car;
    private final List<City> cities;
    /**
     * As CityQueryCallback fills it, this holds one "city:message" string for each city that
     * reported a violation, an error or a cancellation. Cities with nothing to report add nothing.
     */
    final List<String> results;
    QueryResultListener resultListener;

    /**
     * 剩余城市任务数量
     */
    private int pendingCount;

    public CarViolationQuery(Activity activity, Car car, List<City> citys) {
        this.activity = activity;
        this.car = car;
        this.cities = citys;
        // pendingCount starts at the number of cities and also sizes the list. With no cities it
        // is 0, queryAll does nothing, and no listener call happens.
        this.results = new ArrayList<String>(this.pendingCount = citys.size());
        // An empty plate or an empty city list is only logged, and construction continues.
        if (TextUtils.isEmpty(car.getPlate()) || citys.isEmpty()) {
            Logger.warn(TAG, "car.getPlate()或者查询的城市为空");
        }
    }

    public void queryAll() {
        Logger.info(TAG, "开始查询" + this.car.getPlate() + this.cities);
        for (City city : cities) {
            queryCity(city);
        }
    }

    public void setResultListener(QueryResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 保存在result中的是有违章或者查询失败的才保存进来 因此这里认为如果result中有数据返回第一条，如果没有返回“”字符串
     */
    public String firstResult() {
        // Returns "" when no city added a message, so an empty string means nothing to report.
        return this.results.size() > 0 ? this.results.get(0) : "";
    }

    /**
     * 结束一个城市的查询
     */
    final boolean onCityDone(City doneCity) {
        // Must be called once per city. With three cities, the third call takes the count from 1
        // to 0 and returns true.
        this.pendingCount--;
        Logger.info(TAG, doneCity + "查询结束， " + "还剩下" + this.pendingCount + "个城市正在查询");
        return pendingCount <= 0;
    }

    public void queryCity(final City city) {
        Map<String, String> cityParams = city.getParams();
        Map<String, String> carParams = this.car.getParams();
        String supcStr = city.getSupc();
        // Cities flagged supc "1" use ViolationQuery and skip both captcha branches below.
        if (supcStr != null && "1".equals(supcStr)) {
            final ViolationQuery query = new ViolationQuery(this.activity, this.car, city,
                    new CityQueryCallback(this, city));

            query.send();
            return;
        }

        String need_cap = city.getNeedCap();

        // getNeedCap is compared with equals, so it must not be null here. Values other than "0"
        // and "1" start no request.
        if (need_cap.equals("0")) {
            RequestParams params = new RequestParams();
            params.put("carno", this.car.getPlate());
            params.put("cartype", this.car.getType());
            // Only the keys the city asks for are sent, each with the car's value under the same
            // key. carParams.get returns null for a key the car lacks, and that null is what is
            // passed to put.
            Set<String> iter = cityParams.keySet();
            // 按城市需要的参数名填入车辆对应的值
            for (String key : iter) {
                String carValue = carParams.get(key);
                params.put(key, carValue);
            }
            WelfareApi3.requestPath(city.getApiKey(), params, new CityQueryHandler(this, city));
        } else if (need_cap.equals("1")) {
            CaptchaDialog dialog = new CaptchaDialog(this.activity, city.getApiKey(),
                    this.car.getPlate());
            // The dialog cannot be cancelled with the back key, so CaptchaCancelListener runs only
            // when something calls cancel on it.
            dialog.setCancelable(false);
            dialog.setSubmitListener(new CaptchaQueryListener(this, cityParams, carParams, city));
            dialog.setFetchListener(new CaptchaErrorListener(this, city));
            dialog.setOnCancelListener(new CaptchaCancelListener(this, city));
            // requestCaptcha begins the flow. The submit, fetch-error and cancel listeners, each
            // bound to this query and city, handle what follows.
            dialog.requestCaptcha();
        }
    }

    public interface QueryResultListener {
        void onResult(String firstResultMsg);
    }
}
