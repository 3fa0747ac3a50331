/*
 * Builds one driving-service coupon from a JSON object and exposes it read-only. The constructor
 * is the only place fields are set, and toString yields the coupon name.
 */
package cn.branonex.chelunwelfare.model.idaijia;

import org.json.JSONObject;

/**
 * 代驾的优惠劵
 * 
 */
public class Coupon {

    /**
     * Missing keys fall back to org.json defaults instead of failing: 0 for welfareId, an empty
     * string for the text fields, false for permanent, and NaN for money and minOrderAmount.
     */
    public Coupon(JSONObject jo) {
        welfareId = jo.optLong("welfareId");
        couponId = jo.optString("couponId");
        money = jo.optDouble("money");
        name = jo.optString("name");
        couponCode = jo.optString("couponCode");
        fromTime = jo.optString("fromTime");
        endTime = jo.optString("endTime");
        permanent = jo.optBoolean("permanent");
        minOrderAmount = jo.optDouble("minOrderAmount");
    }

    /**
     * 优惠券的类型标识
     */
    private String couponId;
    /**
     * 优惠券的名称
     */
    private String name;
    /**
     * 金额
     */
    private double money;
    /**
     * 优惠券的截止时间
     */
    private String endTime;
    /**
     * 优惠券码
     */
    private String couponCode;
    /**
     * 优惠券发送的时间：暂时没用
     */
    private String fromTime;
    /**
     * 优惠券的id
     */
    private long welfareId;
    /**
     * 优惠券是否是永久的
     */
    private boolean permanent;
    /**
     * 最低定单额
     */
    private Double minOrderAmount;

    public String getCouponId() {
        return couponId;
    }

    public long getWelfareId() {
        return welfareId;
    }

    public double getMoney() {
        return money;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a boxed Double, yet it is never null after construction. An absent key gives NaN, so
     * test with isNaN rather than against null.
     */
    public Double getMinOrderAmount() {
        return minOrderAmount;
    }

    /**
     * 名称就是简介
     * 
     */
    @Override
    public String toString() {
        return name;
    }
}
