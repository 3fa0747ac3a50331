/*
 * Read-only model of one order: order_money, order_total and order_youhuiquan values kept as
 * strings, a status name, a UserRelation with customer and booking details, and a list of
 * GoodsRelation product lines. The class declares no setters or constructors, so within this code
 * every field keeps its default of null unless filled from outside these accessors.
 */
package cn.branonex.chelunwelfare.model.tire;

import java.util.List;

public class Order {
    private String order_money;

    private String order_total;

    private String order_youhuiquan;

    private String OrderStatusName;


    private UserRelation Detail;


    /**
     * Null until assigned; getOrderList hands back this reference directly, not a copy.
     */
    private List<GoodsRelation> OrderList;

    public String getOrder_youhuiquan(){return order_youhuiquan;}
    public String getOrder_money() {
        return order_money;
    }

    public String getOrder_total() {
        return order_total;
    }
    public UserRelation getDetail() {
        return Detail;
    }

    public List<GoodsRelation> getOrderList() {
        return OrderList;
    }

    public String getOrderStatusName() {
        return OrderStatusName;
    }

    /**
     * Customer name, phone, install shop and the CreaterTime and BookDatetime values, each held as
     * a String with no parsing.
     */
    public static class UserRelation {
        private String UserName;
        private String UserPhone;
        private String InstallShop;
        private String CreaterTime;
        private String BookDatetime;

        public String getUserName() {
            return UserName;
        }

        public String getUserPhone() {
            return UserPhone;
        }

        public String getInstallShop() {
            return InstallShop;
        }

        public String getCreaterTime() {
            return CreaterTime;
        }
        public String getBookDatetime() {
            return BookDatetime;
        }
    }

    /**
     * One product line: name, image and SumNumber, with SumNumber held as a String rather than a
     * number.
     */
    public static class GoodsRelation {
        private String ProductName;
        private String ProductImg;
        private String SumNumber;


        public String getProductImg() {
            return ProductImg;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getSumNumber() {
            return SumNumber;
        }
    }
}
