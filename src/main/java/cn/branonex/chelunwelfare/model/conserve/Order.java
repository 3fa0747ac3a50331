/*
 * Order record from an API response, with public mutable fields and no logic. The items list
 * reuses Taocan.MiItem, so each entry carries an item name and description.
 */
package cn.branonex.chelunwelfare.model.conserve;

import java.util.List;

/**
 * api返回Order数据model
 */
public class Order {

    public String imgurl;

    public String imglink;

    public String couponcode;

    public String couponid;

    public String phone;

    public String username;

    // 商家地址
    public String dealeraddress;

    // 商家名称
    public String dealername;

    // 商家手机号
    public String dealerphone;

    // 商品名称
    public String goodsname;

    public String goodsdesc;

    // 订单状态
    public int orderstatus;

    /**
     * Holds the status text next to the numeric orderstatus; nothing in this class keeps the two
     * in step.
     */
    public String OrderStatusName;

    // 商家到店时间
    public String to4stime;

    public int totalfavfee;

    // 总费用
    public int totalfee;

    public List<Taocan.MiItem> items;

    // 业务
    public String bussinesmodel;

    public String facevalue;

}
