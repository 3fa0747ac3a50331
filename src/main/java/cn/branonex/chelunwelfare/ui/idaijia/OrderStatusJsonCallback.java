/*
 * Handles one round of order-status polling for OrderStatusTrailActivity. Each response's numeric
 * status is compared with activity.comeFrom, the highest status shown so far; a higher one appends
 * a timestamped trail row, scrolls to it and advances comeFrom. The cancel view is visible only
 * for statuses 11 and 20. Below status 30, or after a failed request, pollRunnable is posted again
 * on the activity's handler 10 s later unless the activity is finishing. At 30 or above,
 * AppraisalActivity is opened instead. OrderStatusListCallback sets the starting comeFrom from the
 * full history.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Intent;
import android.view.View;

import app.common.CommonUtils;
import app.common.Logger;

import http.JsonResponseHandler;

import cn.branonex.chelunwelfare.model.idaijia.OrderStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusJsonCallback extends JsonResponseHandler {

    final OrderStatusTrailActivity activity;

    OrderStatusJsonCallback(OrderStatusTrailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            int code = response.getInt("code");
            if (1 == code) {
                JSONObject data = response.getJSONObject("data");
                String state = data.getString("status");

                Logger.debug("WelfareLog", "订单状态：" + state);
                // parseInt throws NumberFormatException for non-numeric text; only JSONException
                // is caught below.
                int status = Integer.parseInt(state);
                // Only a strictly higher status adds a row, so a repeated or lower status, such as
                // 20 when comeFrom is already 20, adds nothing.
                if (activity.comeFrom < status) {
                    activity.adapter.add(OrderStatus.build(
                            new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date
                                    ()),
                            CommonUtils.getOrderStatusText(state), state));
                    activity.adapter.notifyDataSetChanged();
                    // The index count minus 1 is the row just added.
                    activity.listView.smoothScrollToPosition(activity.adapter.getCount() - 1);
                    activity.comeFrom = status;
                }

                // Updated on every reply, even when no new row was added.
                activity.cancelView.setVisibility((status == 11 || status == 20) ? View.VISIBLE
                        : View.GONE);
                // keep polling until the order reaches status 30
                if (status < 30) {
                    // Not re-posting while the activity is finishing means no further request is
                    // scheduled for a closing screen.
                    if (!activity.isFinishing()) {
                        activity.handler.postDelayed(activity.pollRunnable, 10000);
                    }
                    return;
                }

                // Reached only at status 30 or above; nothing is re-posted on this path, so the
                // loop ends here. The incoming comeFrom extra is forwarded unchanged.
                Intent toAppraise = new Intent(activity, AppraisalActivity.class);
                toAppraise.putExtra("data", activity.orderId);
                toAppraise.putExtra("comeFrom",
                        activity.getIntent().getIntExtra("comeFrom", 0));
                activity.startActivity(toAppraise);

            } else {
                activity.showToast("获取订单数字状态错误(" + code + ")");
            }

        } catch (JSONException e) {
            // A malformed body ends here without posting pollRunnable again.
            e.printStackTrace();
        }
    }

    /**
     * Overridden with an empty body, so nothing runs when the request finishes.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, error, errorResponse);
        // A failure re-posts with the same 10 s delay, so the loop continues after errors.
        if (!activity.isFinishing()) {
            activity.handler.postDelayed(activity.pollRunnable, 10000);
        }
    }
}
