/*
 * Serializable holder of a contact's phone, email and social data. The getters prefer the single
 * value and fall back to the first non-empty array entry.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import java.io.Serializable;

import unnamed.StringUtils;

public class ContactDataBean2 implements Serializable {
    String phone;
    String email;
    String[] phones;
    String[] emails;
    SocialBean2 social;

    public String getEmail() {
        // Only a null email triggers the fallback; an empty string set via setEmail is returned as
        // is.
        return (email == null) ? StringUtils.firstNonEmptyOf(emails) : email;
    }

    public String getPhone() {
        return (phone == null) ? StringUtils.firstNonEmptyOf(phones) : phone;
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
