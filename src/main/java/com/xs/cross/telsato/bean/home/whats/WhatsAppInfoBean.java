/*
 * Holds summary figures for one WhatsApp account: spending and balance as doubles, sender counts
 * as ints, and the nearest-expiring sender with its time. Each field has a plain getter and setter
 * with no checks. Two read-only methods derive values from the stored counts.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

public class WhatsAppInfoBean implements Serializable {

    double costTotal;// 总消费
    double orgBalance;// 总余额

    int wsaValidNumb;// 可用账号个数
    int wsaUseNumb;// 已领用数
    int wsaAcceptNumb;// 待领用数

    int wsaPersonalLimit;// 限制开通的个数
    int wsaPersonalNum;// 已开通的个数
    String wsaToExpireSender;// 最近到期的号码
    int wsaExpireNum; // 个人版到期的
    double wsaValidAmount;
    long wsaToExpireTime;
    public double getCostTotal() {
        return costTotal;
    }

    /**
     * Sums the used and pending counts. For example, 4 used and 2 pending give 6. Both are ints,
     * so the sum wraps if it passes Integer.MAX_VALUE.
     */
    public int getNum(){
        return wsaUseNumb + wsaAcceptNumb;
    }
    
    public double getOrgBalance() {
        return orgBalance;
    }

    public int getWsaAcceptNumb() {
        return wsaAcceptNumb;
    }

    public int getWsaExpireNum() {
        return wsaExpireNum;
    }

    public int getWsaPersonalLimit() {
        return wsaPersonalLimit;
    }

    /**
     * True only while the opened count is strictly below the limit. With limit 3, 2 opened gives
     * true and 3 opened gives false. The default limit of 0 therefore blocks adding until a limit
     * is set.
     */
    public boolean isCanAddPerson() {
        return wsaPersonalLimit > wsaPersonalNum;
    }

    public int getWsaPersonalNum() {
        return wsaPersonalNum;
    }

    public String getWsaToExpireSender() {
        return wsaToExpireSender;
    }

    public long getWsaToExpireTime() {
        return wsaToExpireTime;
    }

    public int getWsaUseNumb() {
        return wsaUseNumb;
    }

    public double getWsaValidAmount() {
        return wsaValidAmount;
    }

    public int getWsaValidNumb() {
        return wsaValidNumb;
    }

    public void setCostTotal(double costTotal) {
        this.costTotal = costTotal;
    }

    public void setOrgBalance(double orgBalance) {
        this.orgBalance = orgBalance;
    }

    public void setWsaAcceptNumb(int wsaAcceptNumb) {
        this.wsaAcceptNumb = wsaAcceptNumb;
    }

    public void setWsaExpireNum(int wsaExpireNum) {
        this.wsaExpireNum = wsaExpireNum;
    }

    public void setWsaPersonalLimit(int wsaPersonalLimit) {
        this.wsaPersonalLimit = wsaPersonalLimit;
    }

    public void setWsaPersonalNum(int wsaPersonalNum) {
        this.wsaPersonalNum = wsaPersonalNum;
    }

    public void setWsaToExpireSender(String wsaToExpireSender) {
        this.wsaToExpireSender = wsaToExpireSender;
    }

    public void setWsaToExpireTime(long wsaToExpireTime) {
        this.wsaToExpireTime = wsaToExpireTime;
    }

    public void setWsaUseNumb(int wsaUseNumb) {
        this.wsaUseNumb = wsaUseNumb;
    }

    public void setWsaValidAmount(double wsaValidAmount) {
        this.wsaValidAmount = wsaValidAmount;
    }

    public void setWsaValidNumb(int wsaValidNumb) {
        this.wsaValidNumb = wsaValidNumb;
    }
}
