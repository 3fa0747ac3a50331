/*
 * Flattens an award order response into read-only fields drawn from two optional sub-objects.
 * "order" supplies the status, and its nested detail gives id, time, name, type, logo and prices.
 * "awardOrder" supplies the activity, and its detail gives the exchange data and award name.
 */
package cn.branonex.chelunwelfare.model.main;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardOrder {

    private String orderStatus;

    private int orderId;
    private long createTime;
    private String orderName;
    private int orderType;
    private String orderLogo;
    private double originPrice;
    private double currentPrice;

    private int exchangeType;
    private String rechargeAccount;
    private String exchangeTypeString;
    private ActivitySummary activity;
    private String awardName;

    public AwardOrder(JSONObject json) throws JSONException {
        JSONObject tmp = json.optJSONObject("order");
        // When "order" is absent, orderStatus stays null and the numeric fields stay 0. When it is
        // present but lacks "status", orderStatus is an empty string, so null and empty mean
        // different things.
        if (tmp != null) {
            orderStatus = tmp.optString("status");
            JSONObject detail = tmp.optJSONObject("detail");
            if (detail != null) {
                orderId = detail.optInt("id");
                createTime = detail.optLong("createTime");
                orderName = detail.optString("name");
                orderType = detail.optInt("type");
                orderLogo = detail.optString("logo");
                // Prices come from optDouble, so a missing price key gives NaN, while an absent
                // detail block leaves 0.
                originPrice = detail.optDouble("originPrice");
                currentPrice = detail.optDouble("currentPrice");
            }
        }

        JSONObject awardOrder = json.optJSONObject("awardOrder");
        if (awardOrder != null) {
            // activity stays null unless an "activity" object is present.
            JSONObject jo = awardOrder.optJSONObject("activity");
            if (jo != null) {
                activity = new ActivitySummary(jo);
            }

            // jo is reused for the second lookup; the activity object above is already stored.
            jo = awardOrder.optJSONObject("detail");
            if (jo != null) {
                exchangeType = jo.optInt("exchangeType");
                rechargeAccount = jo.optString("rechargeAccount");
                exchangeTypeString = jo.optString("exchangeTypeString");
                // The award name is taken from the "award" key, not "awardName".
                awardName = jo.optString("award");
            }
        }
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public int getOrderId() {
        return orderId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getOrderName() {
        return orderName;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderLogo() {
        return orderLogo;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public String getRechargeAccount() {
        return rechargeAccount;
    }

    public String getExchangeTypeString() {
        return exchangeTypeString;
    }

    public ActivitySummary getActivity() {
        return activity;
    }

    public String getAwardName() {
        return awardName;
    }
}
