/*
 * Holds an order number and a pay amount, both as strings with no parsing or checks.
 */
package com.xs.cross.telsato.bean.other.money;

public class PayBean {
    String orderNo;
    String payAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
