/*
 * Wraps a text label with a selected flag and a no-check flag, and may hold a CheckBean that
 * supplies the text. The no-check flag is set when the bean is built from bare text, from a null
 * CheckBean, or from a CheckBean whose is_valid is 0; otherwise it starts false.
 */
package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;

public class SelectCheckBean implements Serializable {

    boolean isSelect, isNoCheck;
    String text;
    CheckBean checkBean;

    public SelectCheckBean(String text) {
        this.text = text;
        this.isNoCheck = true;
    }

    public SelectCheckBean(CheckBean checkBean) {
        this.checkBean = checkBean;
        if (checkBean != null) {
            this.text = checkBean.getVal();
            // An is_valid of 0 marks the entry as not checkable. Any other value leaves isNoCheck
            // false until setNoCheck changes it.
            if (checkBean.getIs_valid() == 0) {
                this.isNoCheck = true;
            }
        } else {
            this.isNoCheck = true;
        }
    }

    public CheckBean getCheckBean() {
        return checkBean;
    }

    public String getText() {
        return text;
    }

    public boolean isNoCheck() {
        return isNoCheck;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCheckBean(CheckBean checkBean) {
        this.checkBean = checkBean;
    }

    public void setNoCheck(boolean noCheck) {
        isNoCheck = noCheck;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setText(String text) {
        this.text = text;
    }
}
