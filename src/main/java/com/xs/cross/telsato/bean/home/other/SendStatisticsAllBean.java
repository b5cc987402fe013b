/*
 * Read-only pair of statistics, sms and email, each a nested Bean with three rate texts.
 */
package com.xs.cross.telsato.bean.home.other;

import java.io.Serializable;

/**
 * 发送统计: the platform's recent send statistics, one Bean for SMS and one for email
 * (/common/send/statistics). Rates are the texts the server sends, shown as they are.
 */
public class SendStatisticsAllBean implements Serializable {
    private Bean sms;
    /**
     * Nothing here creates these, so each stays null unless it is filled from outside.
     */
    private Bean email;

    public Bean getSms() {
        return sms;
    }

    public Bean getEmail() {
        return email;
    }

    public static class Bean implements Serializable {
        /**
         * Rates are strings, so any percent sign or format stays as sent and no arithmetic is done
         * here.
         */
        private String successRate;
        private String openRate;
        private String industrySuccessRate;

        public String getSuccessRate() {
            return successRate;
        }

        public String getOpenRate() {
            return openRate;
        }

        public String getIndustrySuccessRate() {
            return industrySuccessRate;
        }
    }
}
