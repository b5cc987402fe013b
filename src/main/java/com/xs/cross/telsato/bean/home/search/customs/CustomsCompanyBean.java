/*
 * Mutable company profile with package-private fields and a getter and setter for each, so it can
 * be filled from a response or built by hand field by field.
 */
package com.xs.cross.telsato.bean.home.search.customs;

import java.io.Serializable;

/**
 * A company of the customs data: its profile as shown on the customs company pages. isFavor is 1
 * when the user has it in favourites.
 */
public class CustomsCompanyBean implements Serializable {
    /**
     * Package-private, so classes in this package may also write the fields directly, without the
     * setters.
     */
    String id;
    String name;
    String logo;
    String country;
    String address;
    String phone;
    String email;
    String website;
    String industry;
    /**
     * Primitive int, so a company built by hand reads as not favoured (0) until setIsFavor(1) is
     * called.
     */
    int isFavor;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getIndustry() {
        return industry;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Only stores the value; nothing here checks that it is 0 or 1.
     */
    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
    }
}
