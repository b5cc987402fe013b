/*
 * Holds one order: its build time, order number, pay amount, several pay codes and counts, an
 * invoice status and an isSelect flag. Every method is a plain getter or setter. isSelect is the
 * only field without private access, and it is read through isSelect() and written through
 * setSelect(boolean).
 */
package com.xs.cross.telsato.bean.main.my.money;

import java.io.Serializable;

public class InvoiceOrderBean implements Serializable {
    /**
     * Starts false. By JavaBeans naming, the pair isSelect() and setSelect(boolean) exposes a
     * boolean property named select, not isSelect.
     */
    boolean isSelect;
    private String id;
    private long buildTime;
    private String orderNo;
    /**
     * A long that is 0 until set, stored and returned without any scaling.
     */
    private long payAmount;
    private String payCode;
    /**
     * The pay codes and counts are ints that default to 0, so an unset code reads the same as a
     * code of 0.
     */
    private int payMode;
    private int payModeSub;
    private String payName;
    private int payNumb;
    private int payStatus;
    private int paySubType;
    private int payType;
    //开票状态
    private int invoiceStatus;

    public long getBuildTime() {
        return buildTime;
    }

    public String getId() {
        return id;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public String getPayCode() {
        return payCode;
    }

    public int getPayMode() {
        return payMode;
    }

    public int getPayModeSub() {
        return payModeSub;
    }

    public String getPayName() {
        return payName;
    }

    public int getPayNumb() {
        return payNumb;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPaySubType() {
        return paySubType;
    }

    public int getPayType() {
        return payType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public void setPayModeSub(int payModeSub) {
        this.payModeSub = payModeSub;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayNumb(int payNumb) {
        this.payNumb = payNumb;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPaySubType(int paySubType) {
        this.paySubType = paySubType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * The parameter is named select rather than isSelect, so the assignment needs no this prefix.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
