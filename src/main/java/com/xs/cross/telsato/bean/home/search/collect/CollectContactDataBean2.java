/*
 * Holds contact details where email and phone may arrive as a single value or as an array, plus a
 * SocialBean2. A single value is used when it is present. When it is null, the first non-empty
 * array entry is used instead. getOneString combines both to tell whether any contact way exists.
 */
package com.xs.cross.telsato.bean.home.search.collect;

import com.xs.cross.telsato.bean.home.search.firm2.SocialBean2;

import java.io.Serializable;

import unnamed.StringUtils;

public class CollectContactDataBean2 implements Serializable {

    String email, phone;
    String[] emails, phones;
    SocialBean2 social;

    public String getEmail() {
        // Only null triggers the array fallback. An empty string is returned as it is.
        if (email == null)
            return StringUtils.firstNonEmptyOf(emails);
        return email;
    }

    public String getOneString() {
        return StringUtils.firstNonEmptyOf(getEmail(), getPhone());
    }

    public String getPhone() {
        if (phone == null)
            return StringUtils.firstNonEmptyOf(phones);
        return phone;
    }

    public int getEmailSize() {
        // Counts only the array entries and ignores the single email field.
        if (emails != null)
            return emails.length;
        return 0;
    }

    public int getPhoneSize() {
        if (phones != null)
            return phones.length;
        return 0;
    }

    public boolean isHasContactWay() {
        return !StringUtils.isBlank(getOneString());
    }

    public SocialBean2 getSocial() {
        return social;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSocial(SocialBean2 social) {
        this.social = social;
    }

}
