/*
 * Holds one payment option's amounts, counts and texts, and derives a member price from them.
 * getRemarkBean parses the remark JSON into a PayRemarkBean on its first call and caches it in
 * textBean, so every later call returns that same object. VipCostBean extends this class, and its
 * getBean builds plain instances of it from a chosen option.
 */
package com.xs.cross.telsato.bean.main.my.money;

import com.google.gson.Gson;
import com.xs.cross.telsato.MyApp;

import unnamed.AppLogger;

public class PayCostVipBean
{
    /**
     * All amounts are long values; getMemberMoney subtracts a balance from payAmount in the same
     * units, with no conversion.
     */
    private long id,origAmount,payAmount,renewAmount,withBalance,withUserNumb,withMonth;
    private Integer payIdx;
    /**
     * payNumb starts at 1, so an instance whose payNumb is never set still reports one unit;
     * getBean in VipCostBean relies on this because it does not copy payNumb.
     */
    private int payNumb=1,payType,removed,isNeverPay;
    private String payCode,payName,remark;

    /**
     * Cache for getRemarkBean: null until the first call, and never null after it.
     */
    PayRemarkBean textBean;


    @Deprecated
    public long getMemberMoney() {
        if (MyApp.getUserInfo().isFreeType()) {
            return getPayAmount();
        }else{
            return getRenewAmount();
        }
    }

    /**
     * Parse failures are logged at debug level and swallowed. Gson also returns null for a null
     * remark, so both cases fall back to an empty PayRemarkBean and the caller always gets a
     * non-null object.
     */
    public PayRemarkBean getRemarkBean() {
        if (textBean == null) {
            try {
                textBean = new Gson().fromJson(remark, PayRemarkBean.class);
            }catch (Exception e){
                AppLogger.debug(e.toString());
            }
            if (textBean == null) {
                textBean = new PayRemarkBean();
            }
        }
        return textBean;
    }

    /**
     * There is no lower bound: a payAmount of 3000 with a balance of 5000 returns -2000.
     */
    public long getMemberMoney(long vipMemberBalance) {
        return getPayAmount()-vipMemberBalance;
    }



    public long getId() {
        return id;
    }

    public int getIsNeverPay() {
        return isNeverPay;
    }

    public long getOrigAmount() {
        return origAmount;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public String getPayCode() {
        return payCode;
    }

    public Integer getPayIdx() {
        return payIdx;
    }

    public String getPayName() {
        return payName;
    }

    public int getPayNumb() {
        return payNumb;
    }

    public int getPayType() {
        return payType;
    }

    public String getRemark() {
        return remark;
    }

    public int getRemoved() {
        return removed;
    }

    public long getRenewAmount() {
        return renewAmount;
    }

    public long getWithBalance() {
        return withBalance;
    }

    public long getWithMonth() {
        return withMonth;
    }

    public long getWithUserNumb() {
        return withUserNumb;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsNeverPay(int isNeverPay) {
        this.isNeverPay = isNeverPay;
    }

    public void setOrigAmount(long origAmount) {
        this.origAmount = origAmount;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public void setPayIdx(Integer payIdx) {
        this.payIdx = payIdx;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayNumb(int payNumb) {
        this.payNumb = payNumb;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public void setRenewAmount(long renewAmount) {
        this.renewAmount = renewAmount;
    }

    public void setWithBalance(long withBalance) {
        this.withBalance = withBalance;
    }

    public void setWithMonth(long withMonth) {
        this.withMonth = withMonth;
    }

    public void setWithUserNumb(long withUserNumb) {
        this.withUserNumb = withUserNumb;
    }





}
