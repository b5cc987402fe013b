/*
 * Groups configuration values: one AccountBean and six FreeBean slots (company, customs, facebook,
 * inquiry, map, wsaSearch), each holding its own instance of the same limit structure. Both nested
 * types are non-static inner classes, so each instance needs an enclosing CommonConfigBean. Some
 * setters return this for chaining, but setAccount, setInquiry and FreeBean.setType return void,
 * so a chain stops at any of them.
 */
package com.xs.cross.telsato.bean.other.data;

import java.io.Serializable;

public class CommonConfigBean implements Serializable {
    /**
     * The fields are package-private, so code in the same package can assign them directly. That
     * includes facebook and wsaSearch, which are read here through getters.
     */
    AccountBean account;
    FreeBean company;
    FreeBean customs;
    FreeBean facebook;
    FreeBean inquiry;
    FreeBean map;
    FreeBean wsaSearch;

    public AccountBean getAccount() {
        return account;
    }

    public FreeBean getCompany() {
        return company;
    }

    public FreeBean getCustoms() {
        return customs;
    }

    public FreeBean getFacebook() {
        return facebook;
    }

    public FreeBean getInquiry() {
        return inquiry;
    }

    public FreeBean getMap() {
        return map;
    }

    public FreeBean getWsaSearch() {
        return wsaSearch;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public CommonConfigBean setCompany(FreeBean company) {
        this.company = company;
        return this;
    }

    public CommonConfigBean setCustoms(FreeBean customs) {
        this.customs = customs;
        return this;
    }

    public void setInquiry(FreeBean inquiry) {
        this.inquiry = inquiry;
    }

    public CommonConfigBean setMap(FreeBean map) {
        this.map = map;
        return this;
    }

    /**
     * As a non-static inner class, each AccountBean keeps a hidden reference to its enclosing
     * CommonConfigBean and is created as outer.new AccountBean(). Serializing it also writes that
     * outer object, which is Serializable too. Price is a long while the two counts are ints.
     */
    public class AccountBean implements Serializable {
        long price;
        int freeNumb;
        int certNumb;

        public int getCertNumb() {
            return certNumb;
        }

        public int getFreeNumb() {
            return freeNumb;
        }

        public long getPrice() {
            return price;
        }

        public void setCertNumb(int certNumb) {
            this.certNumb = certNumb;
        }

        public void setFreeNumb(int freeNumb) {
            this.freeNumb = freeNumb;
        }

        public void setPrice(long price) {
            this.price = price;
        }
    }

    /**
     * Also a non-static inner class, tied to an enclosing CommonConfigBean like AccountBean. It
     * holds an int type, paired free and vip scalar limits, and two long arrays. All setters
     * except setType return this for chaining.
     */
    public class FreeBean implements Serializable {
        int type;
        long freeFilterRepeat;
        long freeMaxLength;
        long freeMaxNumb;
        long vipMaxLength;
        long vipMaxNumb;
        /**
         * Both arrays are stored and returned by reference, with no copy in setVipNumb,
         * setVipLength or their getters. A caller who edits a returned array changes this bean's
         * contents.
         */
        long[] vipNumb;
        long[] vipLength;

        public long getFreeFilterRepeat() {
            return freeFilterRepeat;
        }

        public long getFreeMaxLength() {
            return freeMaxLength;
        }

        public long getFreeMaxNumb() {
            return freeMaxNumb;
        }

        public int getType() {
            return type;
        }

        public long[] getVipLength() {
            return vipLength;
        }

        public long getVipMaxLength() {
            return vipMaxLength;
        }

        public long getVipMaxNumb() {
            return vipMaxNumb;
        }

        public long[] getVipNumb() {
            return vipNumb;
        }

        public FreeBean setFreeFilterRepeat(long freeFilterRepeat) {
            this.freeFilterRepeat = freeFilterRepeat;
            return this;
        }

        public FreeBean setFreeMaxLength(long freeMaxLength) {
            this.freeMaxLength = freeMaxLength;
            return this;
        }

        public FreeBean setFreeMaxNumb(long freeMaxNumb) {
            this.freeMaxNumb = freeMaxNumb;
            return this;
        }

        public void setType(int type) {
            this.type = type;
        }

        public FreeBean setVipLength(long[] vipLength) {
            this.vipLength = vipLength;
            return this;
        }

        public FreeBean setVipMaxLength(long vipMaxLength) {
            this.vipMaxLength = vipMaxLength;
            return this;
        }

        public FreeBean setVipMaxNumb(long vipMaxNumb) {
            this.vipMaxNumb = vipMaxNumb;
            return this;
        }

        public FreeBean setVipNumb(long[] vipNumb) {
            this.vipNumb = vipNumb;
            return this;
        }
    }
}
