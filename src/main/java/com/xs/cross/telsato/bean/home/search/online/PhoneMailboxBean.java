/*
 * Describes one contact hit with a phone number, an email, a domain and display text, and derives
 * from them a numeric kind and a Contact_Data. Both derived values are worked out on first request
 * and then kept, so setTel, setEmail or setDomain calls made afterwards do not change them. Every
 * setter except setId returns this, so a bean can be filled in one chain.
 */
package com.xs.cross.telsato.bean.home.search.online;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.home.search.Contact_Data;

import java.io.Serializable;

public class PhoneMailboxBean implements Serializable {
    Contact_Data contact_data;
    String domain;
    String domain_icon;
    String email;
    String id;
    String tel;
    String title;
    /**
     * -1 means not yet derived; setType replaces it with 0 or 1 and nothing resets it.
     */
    int type = -1;

    public Contact_Data getContact_data() {
        if(contact_data == null){
            contact_data = new Contact_Data(tel,email,domain);
        }
        return contact_data;
    }

    /**
     * Gives 0 when tel has at least one character, and 1 otherwise, null included; tel "" with an
     * email set gives 1. Call it after tel is filled, since later calls keep the first answer.
     */
    public PhoneMailboxBean setType() {
        if(type == -1){
            if(!TextUtils.isEmpty(tel)){
                type = 0;
            }else{
                type = 1;
            }
        }
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public String getDomain_icon() {
        return domain_icon;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public PhoneMailboxBean setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public PhoneMailboxBean setDomain_icon(String domain_icon) {
        this.domain_icon = domain_icon;
        return this;
    }

    public PhoneMailboxBean setEmail(String email) {
        this.email = email;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PhoneMailboxBean setTel(String tel) {
        this.tel = tel;
        return this;
    }

    public PhoneMailboxBean setTitle(String title) {
        this.title = title;
        return this;
    }
}
