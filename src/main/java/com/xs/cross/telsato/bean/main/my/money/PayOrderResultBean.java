/*
 * Data holder for a payment order result: order id and number, a pay amount kept as a long, and an
 * int status with a text form. Fields change only through setters, and nothing is validated.
 */
package com.xs.cross.telsato.bean.main.my.money;

public class PayOrderResultBean {
    private long orderId;
    private String orderNo;
    private long payAmount;
    private int payStatus;
    private String payStatusText;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayStatusText() {
        return payStatusText;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * This is the only setter here that returns the same instance, so a caller can chain further
     * calls on it.
     */
    public PayOrderResultBean setPayStatusText(String payStatusText) {
        this.payStatusText = payStatusText;
        return this;
    }
}
