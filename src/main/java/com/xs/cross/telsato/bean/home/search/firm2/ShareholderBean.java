/*
 * Shareholder entry from a firm search whose avatar initials and background colour are derived
 * lazily from its own fields by setHeadNameAndColor.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import com.xs.cross.telsato.bean.home.b.HeadNameBean;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class ShareholderBean extends HeadNameBean {

    /**
     * 姓名
     */
    String shareholder_name;
    /**
     * 股权类型
     */
    String shareholder_direct;
    /**
     * 个人信息系统ID
     */
    String shareholder_pid;
    String uci;

    /**
     * Does its work only while headName is null. The first call fills the initials from
     * shareholder_name and picks the colour from an index computed on shareholder_pid. Later
     * calls, or a headName already set beforehand, leave both untouched, so changing the name
     * afterwards does not refresh the initials.
     */
    @Override
    public void setHeadNameAndColor() {
        if (headName == null) {
            headName = StringUtils.initials(shareholder_name);
            int hashCode = StringUtils.alphaNumIndex(shareholder_pid);
            headBackcolor = SelectOptionUtils.getOrangeColor(hashCode);
        }
    }

    public String getShareholder_direct() {
        return shareholder_direct;
    }

    public String getShareholder_name() {
        return shareholder_name;
    }

    public String getShareholder_pid() {
        return shareholder_pid;
    }

    public String getUci() {
        return uci;
    }

    public void setShareholder_direct(String shareholder_direct) {
        this.shareholder_direct = shareholder_direct;
    }

    public void setShareholder_name(String shareholder_name) {
        this.shareholder_name = shareholder_name;
    }

    public void setShareholder_pid(String shareholder_pid) {
        this.shareholder_pid = shareholder_pid;
    }

    public void setUci(String uci) {
        this.uci = uci;
    }
}
