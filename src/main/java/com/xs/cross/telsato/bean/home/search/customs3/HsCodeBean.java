/*
 * Describes one HS code entry with Chinese and English descriptions and a selection flag. It can
 * hold a list of further entries of the same type, so instances can form a tree. getShowText
 * builds a cached display string from the code and both descriptions.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import java.util.List;

public class HsCodeBean {
    String des_cn, des_en, hs_code, showText;
    boolean isSelect;

    /**
     * Entries of the same type; null unless setList was called.
     */
    List<HsCodeBean> list;

    public String getShowText() {
        // Built on the first call and then kept. With hs_code "0101", des_en "Horses" and des_cn
        // unset, it reads "0101/Horses/null", because Java string concatenation writes a null as
        // "null".
        if (showText == null) {
            showText = hs_code + "/" + des_en + "/" + des_cn;
        }
        return showText;
    }

    public String getDes_cn() {
        return des_cn;
    }

    public String getDes_en() {
        return des_en;
    }

    public String getHs_code() {
        return hs_code;
    }

    public List<HsCodeBean> getList() {
        return list;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDes_cn(String des_cn) {
        this.des_cn = des_cn;
    }

    public void setDes_en(String des_en) {
        this.des_en = des_en;
    }

    public void setHs_code(String hs_code) {
        this.hs_code = hs_code;
    }

    public void setList(List<HsCodeBean> list) {
        this.list = list;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
