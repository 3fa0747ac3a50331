/*
 * Mutable holder for order number, title, body, serial numbers and pay amount, each set and read
 * through a plain accessor pair; it has no build or validation step.
 */
package cn.branonex.chelunwelfare.model.tire;

public class OrderBuilder {
    private String OrderNO;
    private String Title;
    private String Body;
    private String SerialNumbers;
    /**
     * The only non-String field; defaults to 0.0 until setPayAmount is called.
     */
    private float PayAmount;

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getSerialNumbers() {
        return SerialNumbers;
    }

    public void setSerialNumbers(String serialNumbers) {
        SerialNumbers = serialNumbers;
    }

    public float getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(float payAmount) {
        PayAmount = payAmount;
    }
}
