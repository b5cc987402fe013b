/*
 * Holds one trend point: a date and two long counts, countOrg and countVip. It has plain getters
 * and setters with no checks, so every value stays zero until it is set.
 */
package com.xs.cross.telsato.bean.main.my;

public class InvitationTrendBean {

    private long countOrg;
    private long countVip;
    private long date;

    public long getCountOrg() {
        return countOrg;
    }

    public long getCountVip() {
        return countVip;
    }

    public long getDate() {
        return date;
    }

    public void setCountOrg(long countOrg) {
        this.countOrg = countOrg;
    }

    public void setCountVip(long countVip) {
        this.countVip = countVip;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
