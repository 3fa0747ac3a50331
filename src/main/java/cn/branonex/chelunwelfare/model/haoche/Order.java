/*
 * Builds a booking order from a flat JSON object once, in the constructor. Opt lookups give 0 for
 * missing numbers and "" for missing strings. cityName, user and phone are public fields as well
 * as having getters, so they can change after construction while the other fields cannot.
 */
package cn.branonex.chelunwelfare.model.haoche;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单
 */
public class Order {

    private long id;

    private long orderId;

    private long createTime;

    private String bookingId;

    private String expertInfo;

    public String cityName;

    public String user;

    public String phone;

    private String vehicle;

    /**
     * No key is required: an empty object yields an order with zero ids and time and empty strings
     * everywhere.
     */
    public Order(JSONObject data) throws JSONException {

        this.id = data.optLong("id");
        this.orderId = data.optLong("orderId");
        this.createTime = data.optLong("createTime");
        this.bookingId = data.optString("bookingId");
        this.expertInfo = data.optString("expertInfo");
        this.vehicle = data.optString("vehicle");
        this.phone = data.optString("phone");
        this.user = data.optString("user");
        this.cityName = data.optString("cityName");

    }

    public long getId() {
        return id;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getExpertInfo() {
        return expertInfo;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser() {
        return user;
    }

    public String getCityName() {
        return cityName;
    }
}
