/*
 * Adds two derived checks to Contact_Data: an email-or-phone value, with the email preferred, and
 * whether either one exists.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import com.xs.cross.telsato.bean.home.search.Contact_Data;

import unnamed.StringUtils;

public class ContactDataDetailsBean extends Contact_Data {

    /**
     * 邮件或电话，二选一（尤其是company联系方法）
     * @return
     */
    public String getEmailOrPhone(){
        return StringUtils.firstNonEmptyOf(getStr(2), getStr(1));
    }

    public boolean isHasPE() {
        return isHas(1) || isHas(2);
    }
}
