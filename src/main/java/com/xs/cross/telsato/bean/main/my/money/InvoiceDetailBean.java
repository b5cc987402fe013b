/*
 * Holds one invoice's details, the buyer's data and audit fields, plus orderInfo, a string that
 * getList parses on demand into InfoBean entries. getList stores the parsed result in list.
 * getInfoText builds a display line from that list by joining each entry's orderName with two
 * spaces. The list is parsed only once, so orderInfo must be set before the first call to getList
 * or getInfoText; a later setOrderInfo does not cause a new parse. The remaining members are plain
 * getters and setters.
 */
package com.xs.cross.telsato.bean.main.my.money;

import java.io.Serializable;
import java.util.List;

import unnamed.JsonUtils2;
import unnamed.StringUtils;

public class InvoiceDetailBean implements Serializable {
    //开票订单信息（JSON）
    private String orderInfo;
    /**
     * Cache of the parsed orderInfo: null until getList runs, then whatever the parse returned.
     */
    List<InfoBean> list;
    //开票状态
    private int invoiceStatus;
    //开票流水号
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

    /**
     * buyerType and invoiceType are boxed Integers, so they stay null until set and their getters
     * then return null. Assigning that null to an int throws a NullPointerException. Their setters
     * take int, so a value once set cannot be cleared back to null through them.
     */
    private Integer buyerType;
    private String buyerName;
    private String buyerTaxNo;
    private String buyerPhone;
    private String buyerBankName;
    private String buyerBankAccount;
    private String buyerCompanyAddress;
    private String buyerEmail;
    //发票金额
    private String tradeAmount;
    //发票类型
    private Integer invoiceType;

    //是否删除
    private String removed;
    /**
     * The audit fields keep times as long values defaulting to 0, and users and ids as strings
     * defaulting to null.
     */
    private String remark;
    private long createTime;
    private String createUser;
    private long updateTime;
    private String updateUser;
    private String id;
    private String orgId;
    private String userId;

    /**
     * Static nested, so an InfoBean can be created without an enclosing InvoiceDetailBean;
     * orderAmount is a String and is kept exactly as given.
     */
    public static class InfoBean implements Serializable {
        String orderId;
        String orderName;
        String orderAmount;

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderName() {
            return orderName;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }
    }

    /**
     * Returns the order names joined by two spaces, or an empty string when no list is available.
     * Example: entries named A and B build "A  B  ", and the trailing two spaces are then passed
     * to StringUtils.removeSuffix. An empty list builds an empty string. A null orderName is
     * appended by StringBuilder as the text "null".
     */
    public String getInfoText() {
        // Called only to fill list as a side effect; its return value is not used.
        getList();
        // list is still null if the parse returned null, so an empty string is returned and the
        // next call tries the parse again.
        if (list == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (InfoBean infoBean : list) {
            builder.append(infoBean.getOrderName());
            builder.append("  ");
        }
        return StringUtils.removeSuffix(builder.toString(),"  ");
    }

    /**
     * Parses orderInfo only while list is null. Once a list is stored, it is returned unchanged
     * even if orderInfo has changed since. Callers receive the stored instance itself, so anything
     * they add to or remove from it also shows up in getInfoText.
     */
    public List<InfoBean> getList() {
        if (list==null){
            list = JsonUtils2.parseListOfClass(orderInfo, InfoBean.class);
        }
        return list;
    }

    public String getBuyerBankAccount() {
        return buyerBankAccount;
    }

    public String getBuyerBankName() {
        return buyerBankName;
    }

    public String getBuyerCompanyAddress() {
        return buyerCompanyAddress;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    /**
     * Returns null when buyerType was never set; unboxing that into an int throws.
     */
    public Integer getBuyerType() {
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

    public Integer getInvoiceType() {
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

    public String getRemoved() {
        return removed;
    }

    public String getTradeAmount() {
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

    public void setBuyerCompanyAddress(String buyerCompanyAddress) {
        this.buyerCompanyAddress = buyerCompanyAddress;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    /**
     * Takes an int although the field is an Integer; the value is autoboxed on assignment.
     */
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

    /**
     * Same boxing as setBuyerType; once called, getInvoiceType no longer returns null.
     */
    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceWebUrl(String invoiceWebUrl) {
        this.invoiceWebUrl = invoiceWebUrl;
    }

    /**
     * Replaces only the raw string; list keeps any earlier parse, so call this before getList or
     * getInfoText.
     */
    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemoved(String removed) {
        this.removed = removed;
    }

    public void setTradeAmount(String tradeAmount) {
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
