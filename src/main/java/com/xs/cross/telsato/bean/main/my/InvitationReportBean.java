/*
 * Bundles three InvitationTrendBean snapshots, for month, today and yesterday. The fields are
 * public, and the setters return this so calls can be chained, e.g. new
 * InvitationReportBean().setToday(t).setYesterday(y).
 */
package com.xs.cross.telsato.bean.main.my;

public class InvitationReportBean {

    /**
     * Any of the three may be null until set; the getters return them unchanged.
     */
    public InvitationTrendBean month;
    public InvitationTrendBean today;
    public InvitationTrendBean yesterday;

    public InvitationTrendBean getMonth() {
        return month;
    }

    public InvitationTrendBean getToday() {
        return today;
    }

    public InvitationTrendBean getYesterday() {
        return yesterday;
    }

    public InvitationReportBean setMonth(InvitationTrendBean month) {
        this.month = month;
        return this;
    }

    public InvitationReportBean setToday(InvitationTrendBean today) {
        this.today = today;
        return this;
    }

    public InvitationReportBean setYesterday(InvitationTrendBean yesterday) {
        this.yesterday = yesterday;
        return this;
    }
}
