/*
 * Serves both levels of the bill list with one type. A month row keeps its charges in itemList as
 * child beans of the same class, and up records whether those children are shown. Only these two
 * client fields have setters; every other value comes from parsing.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;
import java.util.List;

/**
 * A WhatsApp bill: a month's total in the month list, or one charge in the month's detail list.
 * money is in fen. itemList and up are kept on the client: the month's loaded charges and
 * whether the month is expanded.
 */
public class WhatsAppBillLBean implements Serializable {
    private String title;
    /**
     * Holds the amount as a long in fen, so 1250 means 12.50 yuan.
     */
    private long money;
    private long createTime;
    private String userName;
    private String userPhone;
    private String senderName;

    /**
     * Stays null until setItemList runs, unless the parsed data carries it. Readers must check it
     * before iterating.
     */
    private List<WhatsAppBillLBean> itemList;
    private boolean up;

    public String getTitle() {
        return title;
    }

    public long getMoney() {
        return money;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getSenderName() {
        return senderName;
    }

    public List<WhatsAppBillLBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<WhatsAppBillLBean> itemList) {
        this.itemList = itemList;
    }

    public boolean isUp() {
        return up;
    }

    public void setUp(boolean up) {
        this.up = up;
    }
}
