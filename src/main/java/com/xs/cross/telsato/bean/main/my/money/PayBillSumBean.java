/*
 * Pairs two long totals, costAmount and payAmount, each 0 until set; nothing here derives one from
 * the other or checks them.
 */
package com.xs.cross.telsato.bean.main.my.money;

public class PayBillSumBean {

    private long costAmount;
    private long payAmount;

    public long getCostAmount() {
        return costAmount;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public void setCostAmount(long costAmount) {
        this.costAmount = costAmount;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }
}
