/*
 * Wraps an order's status string and its detail in public fields. Inside this file the name Order
 * means the nested class below, not the top-level Order class in the same package.
 */
package cn.branonex.chelunwelfare.model.main;

public class OrderShell {
    /**
     * Public fields only; unlike the top-level Order, ids here are int and there are extra fields
     * such as clCoins and expireTime.
     */
    public static class Order {
        public int id;
        public int userId;
        public long createTime;
        public String code;
        public String name;
        public int type;
        public int supplierId;
        public long orderTime;
        public double originPrice;
        public double currentPrice;
        public int status;
        public boolean deleted;
        public String serviceCode;
        public int clCoins;
        public int finish;
        public long expireTime;
        public int order;
    }

    public String status;
    public Order detail;
}
