/*
 * Holds one invoice history record: trade identifiers, a channel, a key and two address strings,
 * status and type codes, the buyer's data, an amount and audit fields. Every method is a plain
 * getter or setter that stores or returns the value unchanged, with no checks. orderInfo is kept
 * as a raw string and is never parsed in this class. It is Serializable, and since every field is
 * an int, a long or a String, the whole object can go through Java serialization.
 */
package com.xs.cross.telsato.bean.main.my.money;

import java.io.Serializable;

public class InvoiceHistoryBean implements Serializable {
    /**
     * Raw string only; nothing in this class parses or caches it, so callers that need the
     * individual orders must parse it themselves.
     */
    private String orderInfo;
    //开票记录流水号
    private String tradeNo;
    //开票平台
    private String tradePlatform;
    //开票渠道
    private String invoiceChannel;
    //开票key
    private String invoiceKey;
    //查看地址
    private String invoiceWebUrl;
    //下载地址
    private String invoicePdfUrl;
    //开票状态
    private int invoiceStatus;
    //开票类型
    private int invoiceType;
    //抬头类型
    private int buyerType;
    //税号
    private String buyerTaxNo;
    /**
     * The buyer strings start at null, and unset ones stay null through their getters.
     */
    private String buyerName;
    private String buyerBankName;
    private String buyerBankAccount;
    private String buyerEmail;
    //发票金额
    private long tradeAmount;

    //是否删除
    private int removed;
    /**
     * Audit fields: times are long and default to 0, while ids and user names are strings that
     * default to null.
     */
    private String remark;
    private long createTime;
    private String createUser;
    private long updateTime;
    private String updateUser;
    /**
     * String ids, so any format is kept exactly as given.
     */
    private String id;
    private String orgId;
    private String userId;

    public String getBuyerBankAccount() {
        return buyerBankAccount;
    }

    public String getBuyerBankName() {
        return buyerBankName;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    /**
     * Returns 0 when never set, because buyerType is a primitive int, so a real 0 cannot be told
     * apart from an unset value. The same holds for invoiceType and invoiceStatus.
     */
    public int getBuyerType() {
        return buyerType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceChannel() {
        return invoiceChannel;
    }

    public String getInvoiceKey() {
        return invoiceKey;
    }

    public String getInvoicePdfUrl() {
        return invoicePdfUrl;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceWebUrl() {
        return invoiceWebUrl;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * An int flag; any int value is accepted and returned as stored.
     */
    public int getRemoved() {
        return removed;
    }

    /**
     * A long, so the amount is a whole number; no scaling or currency conversion is applied here.
     */
    public long getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTradePlatform() {
        return tradePlatform;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setBuyerBankAccount(String buyerBankAccount) {
        this.buyerBankAccount = buyerBankAccount;
    }

    public void setBuyerBankName(String buyerBankName) {
        this.buyerBankName = buyerBankName;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    public void setBuyerType(int buyerType) {
        this.buyerType = buyerType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceChannel(String invoiceChannel) {
        this.invoiceChannel = invoiceChannel;
    }

    public void setInvoiceKey(String invoiceKey) {
        this.invoiceKey = invoiceKey;
    }

    public void setInvoicePdfUrl(String invoicePdfUrl) {
        this.invoicePdfUrl = invoicePdfUrl;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceWebUrl(String invoiceWebUrl) {
        this.invoiceWebUrl = invoiceWebUrl;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    /**
     * Overwrites without checks; a negative amount is stored as given.
     */
    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradePlatform(String tradePlatform) {
        this.tradePlatform = tradePlatform;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
