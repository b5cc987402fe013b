/*
 * Holds dashboard totals for favorites, mail and SMS tasks, plus a list of keyword strings, as
 * plain fields with getters and setters. Unlike most beans alongside it, it does not implement
 * Serializable. Every count is a long starting at 0, and no setter checks its value or relates one
 * count to another.
 */
package com.xs.cross.telsato.bean.home.sundry.data;

import java.util.List;

public class SummaryBean {

    private long favorCompany;
    private long favorContact;
    /**
     * Kept by reference: setKeyWordList stores the caller's list and getKeyWordList returns that
     * same object, so changes made on either side are shared. It is null until set.
     */
    private List<String> keyWordList;
    /**
     * The mail and SMS counters are independent values; nothing here enforces, for example, that a
     * success count stays at or below a send count.
     */
    private long mailOpenCount;
    private long mailSendCount;
    private long mailSuccessCount;
    private long mailTaskCount;
    private long smsSendCount;
    private long smsSuccessCount;
    private long smsTaskCount;

    public long getFavorCompany() {
        return favorCompany;
    }

    public long getFavorContact() {
        return favorContact;
    }

    public List<String> getKeyWordList() {
        return keyWordList;
    }

    public long getMailOpenCount() {
        return mailOpenCount;
    }

    public long getMailSendCount() {
        return mailSendCount;
    }

    public long getMailSuccessCount() {
        return mailSuccessCount;
    }

    public long getMailTaskCount() {
        return mailTaskCount;
    }

    public long getSmsSendCount() {
        return smsSendCount;
    }

    public long getSmsSuccessCount() {
        return smsSuccessCount;
    }

    public long getSmsTaskCount() {
        return smsTaskCount;
    }

    public void setFavorCompany(long favorCompany) {
        this.favorCompany = favorCompany;
    }

    public void setFavorContact(long favorContact) {
        this.favorContact = favorContact;
    }

    public void setKeyWordList(List<String> keyWordList) {
        this.keyWordList = keyWordList;
    }

    public void setMailOpenCount(long mailOpenCount) {
        this.mailOpenCount = mailOpenCount;
    }

    public void setMailSendCount(long mailSendCount) {
        this.mailSendCount = mailSendCount;
    }

    public void setMailSuccessCount(long mailSuccessCount) {
        this.mailSuccessCount = mailSuccessCount;
    }

    public void setMailTaskCount(long mailTaskCount) {
        this.mailTaskCount = mailTaskCount;
    }

    public void setSmsSendCount(long smsSendCount) {
        this.smsSendCount = smsSendCount;
    }

    public void setSmsSuccessCount(long smsSuccessCount) {
        this.smsSuccessCount = smsSuccessCount;
    }

    public void setSmsTaskCount(long smsTaskCount) {
        this.smsTaskCount = smsTaskCount;
    }
}
