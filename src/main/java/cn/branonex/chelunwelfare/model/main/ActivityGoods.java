/*
 * Holds an item's activity-specific amount, amount description and discount price, read from JSON.
 */
package cn.branonex.chelunwelfare.model.main;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityGoods {

    private double discountPrice;
    private int amount;
    private String amountDesc;

    public ActivityGoods(JSONObject json) throws JSONException {
        amount = json.optInt("amount");
        amountDesc = json.optString("amountDesc");
        // optDouble yields NaN, not 0, when discountPrice is absent. By contrast, amount falls
        // back to 0 and amountDesc to an empty string.
        discountPrice = json.optDouble("discountPrice");
    }

    public int getAmount() {
        return amount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }
}
