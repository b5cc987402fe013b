/*
 * Holds six long counters, count plus the numb totals that SmsSendListBean also carries per task,
 * with plain getters and void setters. Nothing is summed or checked, every counter reads 0 until
 * set, and unlike SmsSendListBean the class does not implement Serializable.
 */
package com.xs.cross.telsato.bean.home.sms;

public class SmsSendStatisBean {

    private long count;
    private long numbClick;
    private long numbFail;
    private long numbOpen;
    private long numbSend;
    private long numbSuccess;

    public long getCount() {
        return count;
    }

    public long getNumbClick() {
        return numbClick;
    }

    public long getNumbFail() {
        return numbFail;
    }

    public long getNumbOpen() {
        return numbOpen;
    }

    public long getNumbSend() {
        return numbSend;
    }

    public long getNumbSuccess() {
        return numbSuccess;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setNumbClick(long numbClick) {
        this.numbClick = numbClick;
    }

    public void setNumbFail(long numbFail) {
        this.numbFail = numbFail;
    }

    public void setNumbOpen(long numbOpen) {
        this.numbOpen = numbOpen;
    }

    public void setNumbSend(long numbSend) {
        this.numbSend = numbSend;
    }

    public void setNumbSuccess(long numbSuccess) {
        this.numbSuccess = numbSuccess;
    }
}
