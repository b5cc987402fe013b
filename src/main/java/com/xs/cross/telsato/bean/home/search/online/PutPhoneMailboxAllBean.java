/*
 * Groups a list of PutPhoneMailboxBean items with an int exportType and a sendEmail string. The
 * nested class pairs one item string with its title and domain. Unlike PhoneMailboxAllBean,
 * getItemList returns the field as it is, so it stays null until setItemList is called.
 */
package com.xs.cross.telsato.bean.home.search.online;

import java.io.Serializable;
import java.util.List;

public class PutPhoneMailboxAllBean implements Serializable {
    int exportType;
    List<PutPhoneMailboxBean> itemList;
    String sendEmail;

    public int getExportType() {
        return exportType;
    }

    public List<PutPhoneMailboxBean> getItemList() {
        return itemList;
    }

    public String getSendEmail() {
        return sendEmail;
    }

    public void setExportType(int exportType) {
        this.exportType = exportType;
    }

    public void setItemList(List<PutPhoneMailboxBean> itemList) {
        this.itemList = itemList;
    }

    public void setSendEmail(String sendEmail) {
        this.sendEmail = sendEmail;
    }

    public static class PutPhoneMailboxBean implements Serializable{
        String domain;
        String item;
        String title;

        /**
         * Arguments come in item, title, domain order, which is not the field order. This is the
         * class's only constructor, so every instance needs all three values up front.
         */
        public PutPhoneMailboxBean(String item, String title, String domain) {
            this.item = item;
            this.title = title;
            this.domain = domain;
        }

        public String getDomain() {
            return domain;
        }

        public String getItem() {
            return item;
        }

        public String getTitle() {
            return title;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
