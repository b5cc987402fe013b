/*
 * Holds three counts from a validity check of emails and WhatsApp numbers; each is set and read as
 * is, and nothing here derives totalCount from the other two or checks that they agree.
 */
package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;

/**
 * 查询有效邮箱、whatsapp号码
 * emailCount 有效邮箱数量
 * phoneCount 有效whatsapp号码数量
 * totalCount 总数量
 */
public class CheckNumBean implements Serializable {
    int   emailCount;
    int   phoneCount;
    int   totalCount;

    public int getEmailCount() {
        return emailCount;
    }

    public int getPhoneCount() {
        return phoneCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setEmailCount(int emailCount) {
        this.emailCount = emailCount;
    }

    public void setPhoneCount(int phoneCount) {
        this.phoneCount = phoneCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
