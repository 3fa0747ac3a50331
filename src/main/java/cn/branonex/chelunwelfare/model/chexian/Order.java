/*
 * Builds an order from a JSON object. The id, time, supplier, numeric status and name come from a
 * nested "detail" object, while the text status and the supplier-processing flag come from the top
 * level. All values are read once in the constructor and then exposed read-only.
 */
package cn.branonex.chelunwelfare.model.chexian;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单数据model
 */
public class Order {

    private long id;

    private long orderTime;

    private long supplierId;

    private int status;

    private String statusString;

    private boolean supplierProcessing = false;

    private String name;

    public Order(JSONObject data) throws JSONException {

        // optJSONObject returns null when "detail" is missing or is not an object. In that case
        // the five detail fields keep their defaults: 0 for the numbers and null for name.
        JSONObject detailObject = data.optJSONObject("detail");
        if(detailObject != null){
            this.id = detailObject.optLong("id");
            this.orderTime = detailObject.optLong("orderTime");
            this.supplierId = detailObject.optLong("supplierId");
            this.status = detailObject.optInt("status");
            this.name=detailObject.optString("name");
        }
        // The two "status" keys are separate: {"detail":{"status":2},"status":"done"} gives status
        // 2 and statusString "done". A missing top-level key gives "" here and false on the next
        // line.
        this.statusString = data.optString("status");
        this.supplierProcessing = data.optBoolean("supplierProcessing");
    }

    public long getId() {
        return id;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusString() {
        return statusString;
    }

    /**
     * Boxes the primitive field, so this never returns null.
     */
    public Boolean getSupplierProcessing() {
        return supplierProcessing;
    }

    public String getName(){
        return name;
    }

}
