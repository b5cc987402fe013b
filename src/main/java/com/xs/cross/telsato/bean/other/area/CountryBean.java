/*
 * Serializable country record with names, codes, icon, phone rules and an area in two forms.
 * getName and getArea pick between the paired fields using isZH, which starts true and has no
 * setter, so by default they return name and area. isNoNull treats any id above zero as a real
 * country, and getDifInt turns the string dif into an int on each call.
 */
package com.xs.cross.telsato.bean.other.area;

import java.io.Serializable;

import unnamed.CommonUtils;

public class CountryBean implements Serializable {
    private long id;
    private String name;
    private String nameEn;
    private String code;
    private String letters;
    private String icon;
    private int hot;
    private String dif;
    private boolean isSelect;
    /**
     * area and area_en are the two forms getArea chooses between; getArea_en reads area_en
     * directly regardless of isZH.
     */
    private String area_en;
    private String area;
    /**
     * phoneReg, phoneCode and phoneLength are all strings, phoneLength included; nothing here
     * checks a number against them.
     */
    private String phoneReg;
    private String phoneCode;
    private String phoneLength;
    private String lang;
    private String namePy;
    private String nameAlias;
    private String nameLocal;

    /**
     * isZH true returns area and false returns area_en; there is no fallback to the other form
     * when the chosen one is null.
     */
    public String getArea() {
        return isZH ? area : area_en;
    }

    public String getArea_en() {
        return area_en;
    }

    public String getCode() {
        return code;
    }

    public String getDif() {
        return dif;
    }


    /**
     * Converts dif each time it is called; the result for a null or non-numeric dif is whatever
     * CommonUtils.toInt returns.
     */
    public int getDifInt() {
        return CommonUtils.toInt(dif);
    }

    public int getHot() {
        return hot;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getLetters() {
        return letters;
    }

    /**
     * For example, with name set and nameEn null, isZH true gives name, while the same bean with
     * isZH false gives null.
     */
    public String getName() {
        return isZH?name:nameEn;
    }

    public String getNameAlias() {
        return nameAlias;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    public String getNamePy() {
        return namePy;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getPhoneLength() {
        return phoneLength;
    }

    public String getPhoneReg() {
        return phoneReg;
    }
    /**
     * id defaults to 0, so a freshly built bean counts as empty; SPCityBean.isNoNullCountry
     * depends on this check.
     */
    public boolean isNoNull() {
        return id > 0;
    }
    /**
     * Package-private and true by default; only classes in this package can switch it, and
     * switching it changes both getName and getArea together.
     */
    boolean isZH = true;
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * setArea, setArea_en, setLetters and setNamePy return this for chaining; the other setters
     * are void.
     */
    public CountryBean setArea(String area) {
        this.area = area;
        return this;
    }

    public CountryBean setArea_en(String area_en) {
        this.area_en = area_en;
        return this;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDif(String dif) {
        this.dif = dif;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public CountryBean setLetters(String letters) {
        this.letters = letters;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameAlias(String nameAlias) {
        this.nameAlias = nameAlias;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    public CountryBean setNamePy(String namePy) {
        this.namePy = namePy;
        return this;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setPhoneLength(String phoneLength) {
        this.phoneLength = phoneLength;
    }

    public void setPhoneReg(String phoneReg) {
        this.phoneReg = phoneReg;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
