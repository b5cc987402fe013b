/*
 * Holds the phones, emails and websites of one record in three forms each: a first value, an array
 * of all values and an array of CheckBean results. Callers pick a kind by the integer type 1, 2 or
 * 3, and getArr, getStr, getSize and getList all read through the array getters, which fall back
 * when the array is null. The constructors and init fill all three forms together; afterwards only
 * the check arrays and the social data have setters.
 */
package com.xs.cross.telsato.bean.home.search;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SelectOptionUtils;
import unnamed.WaitSendUtils;
import unnamed.StringUtils;

/**
 * 标准数据联系信息
 */
public class Contact_Data implements Serializable {
    private String phone;
    private String email;
    private String website;

    private String[]   phones;
    private String[]   emails;
    private String[]   websites;
    private CheckBean[] phones_check;
    private CheckBean[] emails_check;
    private CheckBean[] websites_check;
    private SocialBean3 social;

    /**
     * Returns null for any type other than 1, 2 or 3; each branch goes through the fallback
     * getters, not the raw fields.
     */
    public String[] getArr(int type) {
        if (type == 1) {
            return getPhones();
        }
        if (type == 2) {
            return getEmails();
        }
        if (type == 3) {
            return getWebsites();
        }
        return null;
    }

    /**
     * Wraps one value even when it is null, giving a single CheckBean whose val is null and whose
     * flags are 0; the constructors and init build check arrays only from the first value this
     * way.
     */
    public CheckBean[] getCheckBeanArr(String phone) {
        CheckBean   checkBean = new CheckBean();
        checkBean.setVal(phone);
        return new CheckBean[]{checkBean};
    }

    public CheckBean[] getCheckBeans(int type) {
        if (type == 1) {
            return getPhones_check();
        }
        if (type == 2) {
            return getEmails_check();
        }
        if (type == 3) {
            return getWebsites_check();
        }
        return null;
    }
    /**
     * The result is a fixed-size view backed by the getter's array, so set writes through while
     * add or remove throws; an unknown type yields a new empty ArrayList.
     */
    public List<String> getList(int type ) {
        String[] strings = getArr(type);
        if (type == 1) {
            strings = getPhones();
        }else
        if (type == 2) {
            strings = getEmails();
        }else
        if (type == 3) {
            strings = getWebsites();
        }
        if (strings!=null)return Arrays.asList(strings);
        return new ArrayList<>();

    }

    public int getSize(int type ) {
        String[] strings = getArr(type);
        if (strings!=null)return strings.length;
        return 0;

    }
    public CheckBean[] getCheckBeans(List<CheckBean> checkBeanList) {
        return checkList2Arr(checkBeanList);
    }
    /**
     * Returns null, not an empty array, for a null or empty list; checkArr2List is the reverse and
     * never returns null.
     */
    public static CheckBean[] checkList2Arr(List<CheckBean> checkBeanList ){
        if (checkBeanList!=null&&!checkBeanList.isEmpty()) {
            return checkBeanList.toArray(new CheckBean[]{});
        }
        return null;
    }

    /**
     * Resolution order: a non-null array is returned as is; otherwise the check beans' values are
     * used when WaitSendUtils reports they are not all empty; otherwise a non-empty single value
     * becomes a one-element array; otherwise null.
     */
    public static String[] getArr(String str, String[]strings, CheckBean[] checkBeans) {
        if (strings == null) {
            if (!WaitSendUtils.allCheckValEmpty(checkBeans)) {
                strings = getArr(checkBeans);
            } else if (!TextUtils.isEmpty(str)) {
                strings = new String[]{str};
            }
        }
        return strings;
    }
    /**
     * Needs a non-null array with non-null elements; the result keeps length and order, and null
     * vals stay null.
     */
    public static String[] getArr(CheckBean[] checkBeans) {
        String[] strings = new String[checkBeans.length];
        for (int i = 0; i < checkBeans.length; i++) {
            strings[i] = checkBeans[i].getVal();
        }
        return strings;
    }

    /**
     * Returns arr[0] even when it is null, so after the three-string constructor with a null phone
     * getStr(1) is null; the empty string comes back only when there is no array or it is empty.
     */
    public String getStr(int type) {
        String[] arr = getArr(type);
        if (arr != null && arr.length > 0) {
            return arr[0];
        }
        return "";
    }

    public Contact_Data() {
    }

    /**
     * Unlike the constructors, phone and email go through StringUtils.splitByAny with a comma and
     * the first piece becomes the single value and seeds the check array; website is kept whole.
     */
    public void init(String phone, String email, String website) {
        phones = StringUtils.splitByAny(phone, ",");
        emails = StringUtils.splitByAny(email, ",");
        this.phone = SelectOptionUtils.firstOrNull(phones);
        this.email = SelectOptionUtils.firstOrNull(emails);
        this.website = website;
        websites = getArr(website);
        phones_check = getCheckBeanArr(this.phone);
        emails_check = getCheckBeanArr(this.email);
        websites_check = getCheckBeanArr(website);
    }

    /**
     * Each array gets one element even for a null argument, so the array getters return it
     * directly and never reach the check-bean fallback.
     */
    public Contact_Data(String phone, String email, String website) {
        this.phone = phone;
        this.email = email;
        this.website = website;
        phones = getArr(phone);
        emails = getArr(email);
        websites = getArr(website);
        phones_check = getCheckBeanArr(this.phone);
        emails_check = getCheckBeanArr(this.email);
        websites_check = getCheckBeanArr(website);
    }

    public String[] getArr(String str) {
        return new String[]{str};
    }

    /**
     * For the list ["a", "b"], phones is {"a", "b"}, phone is "a" and phones_check holds one bean
     * with val "a", so getSize(1) is 2; a null or empty list leaves both fields null.
     */
    public Contact_Data(List<String> phoneList, List<String> emailList, String website) {
        if (phoneList != null && !phoneList.isEmpty()) {
            phones = phoneList.toArray(new String[]{});
            phone = phoneList.get(0);
        }
        if (emailList != null && !emailList.isEmpty()) {
            emails = emailList.toArray(new String[]{});
            email = emailList.get(0);
        }
        this.website = website;
        websites = getArr(website);
        phones_check = getCheckBeanArr(this.phone);
        emails_check = getCheckBeanArr(this.email);
        websites_check = getCheckBeanArr(website);
    }

    /**
     * @param type 1手机 2邮箱 3网站
     */
    public boolean isHas(int type) {
        String str = getStr(type);
        return !TextUtils.isEmpty(str);
    }

    /**
     * Reads social without creating it, so this never adds a SocialBean3.
     */
    public boolean isHasSocial() {
        if (social != null) {
            return social.has();
        }
        return false;
    }

    public boolean isHasPhoneOrEmail() {
        return !TextUtils.isEmpty(StringUtils.firstNonEmptyOf(getPhone(), getEmail()));
    }

    public String getPhoneOrMail(boolean isPhone) {
        return getStr(isPhone ? 1 : 2);
    }

    public String getPhone() {
        return getStr(1);
    }

    public String[] getPhones() {
        return getArr(phone, phones, phones_check);
    }

    public CheckBean[] getPhones_check() {
        return phones_check;
    }

    public String getEmail() {
        return getStr(2);
    }

    public String[] getEmails() {
        return getArr(email, emails, emails_check);
    }

    public CheckBean[] getEmails_check() {
        return emails_check;
    }

    public static List<CheckBean> checkArr2List(CheckBean[] checkBeanArr) {
        List<CheckBean> list = new ArrayList<>();
        if (checkBeanArr != null && checkBeanArr.length > 0) {
            list.addAll(Arrays.asList(checkBeanArr));
        }
        return list;
    }
    public List<CheckBean> getCheckBeanList( int index) {
        return checkArr2List(getCheckBeans(index));
    }

    public String[] getWebsites() {
        return getArr(website, websites, websites_check);
    }

    public CheckBean[] getWebsites_check() {
        return websites_check;
    }
    public void setEmails_check(CheckBean[] emails_check) {
        this.emails_check = emails_check;
    }

    public void setPhones_check(CheckBean[] phones_check) {
        this.phones_check = phones_check;
    }

    public void setWebsites_check(CheckBean[] websites_check) {
        this.websites_check = websites_check;
    }

    /**
     * Creates and stores an empty SocialBean3 on first call, so the result is never null and later
     * isHasSocial calls see it.
     */
    public SocialBean3 getSocial() {
        if (social == null) {
            social = new SocialBean3();
        }
        return social;
    }

    public void setSocial(SocialBean3 social) {
        this.social = social;
    }
}
