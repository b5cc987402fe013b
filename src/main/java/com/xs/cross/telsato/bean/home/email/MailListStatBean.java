/*
 * Serializable row of mail counts tied to a date string and a time value, with public fields plus
 * getters and setters. It holds no logic.
 */
package com.xs.cross.telsato.bean.home.email;

import java.io.Serializable;

public class MailListStatBean implements Serializable {
    /**
     * Every counter is a long starting at 0. None is derived from another; for example,
     * numbSuccess plus numbFail is never checked against numbSend.
     */
    public long count;
    public String date;
    public long numbClick;
    public long numbFail;
    public long numbOpen;
    public long numbSend;
    public long numbSuccess;
    public long time;

    public long getCount() {
        return count;
    }

    public String getDate() {
        return date;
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

    public long getTime() {
        return time;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * The only setter that returns this, so a new instance can be chained, as in new
     * MailListStatBean().setDate(d).
     */
    public MailListStatBean setDate(String date) {
        this.date = date;
        return this;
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

    public void setTime(long time) {
        this.time = time;
    }
}
