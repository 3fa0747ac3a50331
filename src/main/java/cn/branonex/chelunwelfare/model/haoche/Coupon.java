/*
 * Builds a coupon from a flat JSON object in the constructor and exposes its values read-only.
 * Every key uses an opt lookup, so missing keys produce defaults instead of errors.
 */
package cn.branonex.chelunwelfare.model.haoche;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券
 */
public class Coupon {

    private long welfareId;

    private String name;

    private double money;

    private String couponId;

    private String couponCode;

    private long fromTime;

    private boolean permanent;

    private double minOrderAmount;

    private long endTime;

    public Coupon(JSONObject data) throws JSONException {

        this.welfareId = data.optLong("welfareId");
        this.name = data.optString("name");
        // money and minOrderAmount become NaN when their keys are absent, while fromTime and
        // endTime become 0 and permanent becomes false.
        this.money = data.optDouble("money");
        this.couponId = data.optString("couponId");
        this.couponCode = data.optString("couponCode");
        this.fromTime = data.optLong("fromTime");
        this.endTime = data.optLong("endTime");
        this.permanent = data.optBoolean("permanent");
        this.minOrderAmount = data.optDouble("minOrderAmount");
    }

    public long getWelfareId() {
        return welfareId;
    }

    public String getName() {
        return name;
    }

    public double getMoney() {
        return money;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Boxes the primitive into a Long, so the result is never null; a missing "fromTime" comes
     * back as 0.
     */
    public Long getFromTime() {
        return fromTime;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public double getMinOrderAmount() {
        return minOrderAmount;
    }

    /**
     * Boxed like getFromTime; a missing "endTime" comes back as 0.
     */
    public Long getEndTime() {
        return endTime;
    }
}
