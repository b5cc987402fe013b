/*
 * Groups the two price lists as parsed. Every getter returns what arrived, so any part the data
 * lacks stays null, and readers must check each level before use.
 */
package com.xs.cross.telsato.bean.other.money;

import java.io.Serializable;
import java.util.List;

/**
 * Sending prices: the mail unit price, and the SMS price per destination country.
 */
public class PaySendBean implements Serializable {
    /**
     * For example, with no "mail" key getMail() returns null, so getMail().getPrice() would throw
     * a NullPointerException.
     */
    private MailBean mail;
    private SmsBean sms;

    public MailBean getMail() {
        return mail;
    }

    public SmsBean getSms() {
        return sms;
    }

    /**
     * Mail price per message, as a decimal string.
     */
    public static class MailBean implements Serializable {
        private String price;

        public String getPrice() {
            return price;
        }
    }

    /**
     * SMS prices; include lists one entry per country.
     */
    public static class SmsBean implements Serializable {
        /**
         * Is null when the data lacks include, so check it before scanning for a country.
         */
        private List<IncludeBean> include;

        public List<IncludeBean> getInclude() {
            return include;
        }

        /**
         * SMS price for one country: dialling code, names and price text.
         */
        public static class IncludeBean implements Serializable {
            private String code;
            private String name;
            private String country;
            /**
             * Holds the price as text, exactly as sent, so any arithmetic on it needs a parse
             * first.
             */
            private String price;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getCountry() {
                return country;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
