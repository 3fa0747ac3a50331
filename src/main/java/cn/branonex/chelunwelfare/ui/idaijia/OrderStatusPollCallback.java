/*
 * Decides after each status poll whether OrderConfirmActivity keeps waiting. A reply whose code is
 * not 1 schedules the next poll in 5000 ms. A good reply reschedules too while the status number
 * is below 11; at 11 or more it hides the waiting panel and opens the trail screen. A good reply
 * is acted on only while countdown's state is 1, and a failed request reposts the poll at once.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import app.common.Logger;

import http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusPollCallback extends JsonResponseHandler {
    final OrderConfirmActivity activity;

    OrderStatusPollCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject response) {
        super.onSuccess(i, headers, response);
        Logger.verbose("WelfareLog", response.toString());
        String status;
        try {
            int code = response.getInt("code");
            if (code != 1) {
                activity.handler.postDelayed(activity.pollRunnable, 5000);
            } else {
                status = response.getJSONObject("data").getString("status");
                Logger.debug("WelfareLog", "订单状态：" + status);
                if (activity.countdown.getState() == 1) {
                    // For example, status "3" polls again after 5000 ms, while "11" or "12" ends
                    // waiting.
                    if (Integer.parseInt(status) < 11) {
                        activity.handler.postDelayed(activity.pollRunnable, 5000);
                    } else {
                        activity.hideWaiting();
                        activity.handler.removeCallbacks(activity.pollRunnable);
                        activity.openOrderStatusTrail();
                    }
                }
            }
        } catch (JSONException e) {
            // A reply missing code, data or status schedules nothing more, so no further poll
            // follows it.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(i, headers, throwable, errorResponse);
        Logger.error("WelfareLog", "获取订单状态失败：" + errorResponse);
        if (throwable != null) {
            throwable.printStackTrace();
        }
        activity.handler.post(activity.pollRunnable);
    }
}
