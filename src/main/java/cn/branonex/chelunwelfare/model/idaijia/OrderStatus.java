/*
 * Plain bean for one status entry of an order: creation time, display text and status code, all
 * strings. It is filled through the setters or the build factory.
 */
package cn.branonex.chelunwelfare.model.idaijia;

/**
 * 定单的状态
 * 
 */
public class OrderStatus {

    // 创建时间
    private String create_time;
    // 状态的显示：如：已取消,待点单，已存档，
    private String StatusText;
    // 状态的码：6
    private String OrderStatus;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatusText() {
        return StatusText;
    }

    public void setStatusText(String status) {
        StatusText = status;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderstatus) {
        OrderStatus = orderstatus;
    }

    /**
     * Arguments run time, then text, then code. For example, build(t, "已取消", "6") gives
     * getStatusText() "已取消" and getOrderStatus() "6"; the order of the setter calls inside does
     * not matter.
     */
    public static OrderStatus build(String time, String statustext, String orderstatus) {
        OrderStatus os = new OrderStatus();
        os.setCreate_time(time);
        os.setOrderStatus(orderstatus);
        os.setStatusText(statustext);
        return os;
    }

}
