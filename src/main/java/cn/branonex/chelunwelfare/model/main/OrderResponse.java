/*
 * Groups a delivery address, an order shell and a list of product orders in public fields, with no
 * parsing or checks.
 */
package cn.branonex.chelunwelfare.model.main;

import java.util.List;

public class OrderResponse {
    public static class DeliveryOrder {
        public int id;
        public String courierOrdNo;
        public String courier;
        public int orderId;
        public int addressId;
        public int order;
        public boolean deleted;
    }

    /**
     * Pairs one delivery record with the goods shell it belongs to.
     */
    public static class DeliveryOrderShell {
        public DeliveryOrder detail;
        public GoodsShell item;
    }

    public DeliveryAddress address;
    public OrderShell order;
    public List<DeliveryOrderShell> productOrders;
}
