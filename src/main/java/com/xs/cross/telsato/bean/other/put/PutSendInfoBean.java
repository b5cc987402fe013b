/*
 * Read and written as the contact's info JSON. The fields are public and also have getters, and
 * only name has a setter.
 */
package com.xs.cross.telsato.bean.other.put;

import java.io.Serializable;

/**
 * Extra details of a WhatsApp contact, stored as JSON in the contact's info field: the remark
 * name, email, country, company, phone and address.
 */
public class PutSendInfoBean implements Serializable {
    public String name;
    public String email;
    public String country;
    public String company;
    public String tel;
    public String address;

    public String getAddress() {
        return address;
    }

    public String getCompany() {
        return company;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public void setName(String name) {
        this.name = name;
    }
}
