/*
 * Holds one collected contact's email, phone and social data, where email and phone can each be a
 * single string or an array. The getters prefer the single string and fall back to
 * StringUtils.joinCommaSkipEmpty over the array. getOneString joins both results, and
 * isHasContactWay checks whether that joined text is blank.
 */
package com.xs.cross.telsato.bean.home.search.collect;

import com.xs.cross.telsato.bean.home.search.firm2.SocialBean2;

import java.io.Serializable;

import unnamed.StringUtils;

public class CollectContactDataBean implements Serializable {

    String email;

    String [] emails;

    String phone;

    String [] phones;

    SocialBean2 social;

    public String getEmail() {
        // A non-null email wins even when it is empty, so an email of "" hides the whole emails
        // array.
        return email==null?StringUtils.joinCommaSkipEmpty(emails):email;
    }

    public int getEmailSize() {
        // Counts only the array entries, not the single email field, and returns 0 when the array
        // is null.
        return emails!=null?emails.length:0;
    }

    public String getOneString() {
         return StringUtils.joinCommaSkipEmpty(getEmail(),getPhone());
    }

    public String getPhone() {
        return phone==null?StringUtils.joinCommaSkipEmpty(phones):phone;
    }

    public int getPhoneSize() {
        return phones!=null?phones.length:0;
    }

    public SocialBean2 getSocial() {
        return social;
    }

    /**
     * Checks only the joined email and phone text using StringUtils.isBlank; social is never
     * considered.
     */
    public boolean isHasContactWay(){
        return !(StringUtils.isBlank(getOneString()));
    }
    /**
     * Setting email to null turns the fallback to the emails array in getEmail back on.
     */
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
