/*
 * Holds a list of order shells plus a position string, with plain getters and setters and no JSON
 * parsing of its own.
 */
package cn.branonex.chelunwelfare.model.main;

import java.util.List;

public class MyOrderResponse {
    private List<MyOrderShell> orders;
    private String pos;

    public List<MyOrderShell> getOrders() {
        return orders;
    }

    public void setOrders(List<MyOrderShell> orders) {
        this.orders = orders;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
