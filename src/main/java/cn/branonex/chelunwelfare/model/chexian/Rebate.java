/*
 * Copies one refund record out of a flat JSON object into read-only fields. Every key is read with
 * an opt lookup, so absent keys produce defaults rather than exceptions.
 */
package cn.branonex.chelunwelfare.model.chexian;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款model
 */
public class Rebate {

    private long orderId;

    private String userName;

    private String phone;

    private String oilCard;

    private String images;

    private String plateNo;

    private int serviceType;

    private String billNo;

    private double returnAmount;

    private int type;

    private int status;

    private String reason;

    /**
     * An empty object yields 0 for serviceType, orderId, type and status, and "" for each string
     * field.
     */
    public Rebate(JSONObject data) throws JSONException {

        this.serviceType = data.optInt("serviceType");
        this.orderId = data.optLong("orderId");
        this.userName = data.optString("userName");
        this.images = data.optString("images");
        this.phone = data.optString("phone");
        this.oilCard = data.optString("oilCard");
        this.plateNo = data.optString("plateNo");
        this.billNo = data.optString("billNo");
        // optDouble returns NaN, not 0, when "returnAmount" is absent or not numeric, so the
        // amount can be NaN.
        this.returnAmount = data.optDouble("returnAmount");
        this.type = data.optInt("type");
        this.status = data.optInt("status");
        // The reason field is filled from the "memo" key; there is no "reason" key.
        this.reason = data.optString("memo");
    }

    public int getServiceType() {
        return serviceType;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getOilCard() {
        return oilCard;
    }

    public String getImages() {
        return images;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getBillNo() {
        return billNo;
    }

    public double getReturnAmount() {
        return returnAmount;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
