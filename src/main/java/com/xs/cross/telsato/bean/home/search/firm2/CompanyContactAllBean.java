/*
 * Serializable holder for a company's name, its email and phone lists and a social-links object,
 * with plain getters and setters. The setters store the given lists by reference, so later changes
 * to a caller's list show through getEmails and getPhones.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import java.io.Serializable;
import java.util.List;

/**
 * 公司联系方式
 */
public class CompanyContactAllBean implements Serializable {
    String company_name;
    List<String> emails;
    List<String> phones;
    SocialBean2 social;

    public String getCompany_name() {
        return company_name;
    }

    public List<String> getEmails() {
        return emails;
    }

    public List<String> getPhones() {
        return phones;
    }

    public SocialBean2 getSocial() {
        return social;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public void setSocial(SocialBean2 social) {
        this.social = social;
    }
}
