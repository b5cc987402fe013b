/*
 * Describes one mutable social-account entry. type and typeText are set separately, so whoever
 * sets one must keep the other matching. A missing type reads as 0, and the package-private fields
 * are visible to classes in the same package.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;

/**
 * One social account of a CRM company or contact: the platform type id, its display name and the
 * account.
 */
public class ClientSocialBean implements Serializable {
    int type;
    String typeText;
    String account;

    public String getAccount() {
        return account;
    }

    public int getType() {
        return type;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }
}
