/*
 * Builds an order record from a JSON wrapper: a status string at the top level and the order
 * fields inside a nested "detail" object, exposed through getters.
 */
package cn.branonex.chelunwelfare.model.main;

import org.json.JSONException;
import org.json.JSONObject;

public class Order {
    private long id;
    private long createTime;
    private String code;
    private String name;
    private String logo;
    private int type;
    private long supplierId;
    private long orderTime;
    private double originPrice;
    private double currentPrice;
    private int status;
    private String statusString;
    private String orderUrl;
    private String serviceSupplierCode;

    /**
     * statusString comes from the outer object, and the int status comes from "detail", so the two
     * can differ. The parameter is then replaced by the nested object. If "detail" is absent,
     * every other field keeps its Java default: 0, and null for strings, not the empty string. For
     * example, {"status":"x"} gives statusString "x", id 0 and name null.
     */
    public Order(JSONObject shell) throws JSONException {
        statusString = shell.optString("status");
        shell = shell.optJSONObject("detail");
        if(shell != null) {
            id = shell.optLong("id");
            createTime = shell.optLong("createTime");
            code = shell.optString("code");
            name = shell.optString("name");
            logo = shell.optString("logo");
            orderUrl = shell.optString("orderUrl");
            type = shell.optInt("type");
            supplierId = shell.optLong("supplierId");
            orderTime = shell.optLong("orderTime");
            // The explicit 0 fallback makes a missing or non-numeric price read as 0.0 rather than
            // NaN.
            originPrice = shell.optDouble("originPrice", 0D);
            currentPrice = shell.optDouble("currentPrice", 0D);
            status = shell.optInt("status");
            serviceSupplierCode = shell.optString("serviceSupplierCode");
        }
    }

    public long getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getType() {
        return type;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusString() {
        return statusString;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getServiceSupplierCode() {
        return serviceSupplierCode;
    }

    public String getCode() {
        return code;
    }
}
