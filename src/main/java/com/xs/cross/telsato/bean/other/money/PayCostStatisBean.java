/*
 * Holds one statistics row of mail and SMS costs, plus a date string and a numeric time. Each
 * value is stored as given, and nothing keeps date and time consistent.
 */
package com.xs.cross.telsato.bean.other.money;

public class PayCostStatisBean {
    private long costMail ;
    private long costSms ;
    private String date ;
    private long time ;

    public long getCostMail() {
        return costMail;
    }

    public long getCostSms() {
        return costSms;
    }

    public String getDate() {
        return date;
    }

    public long getTime() {
        return time;
    }

    public void setCostMail(long costMail) {
        this.costMail = costMail;
    }

    public void setCostSms(long costSms) {
        this.costSms = costSms;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
