/*
 * One HS code hint: the code string with a Chinese and an English description, all plain strings
 * with getters and setters.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

public class HsCodeHintBean {

    String hs_code;

    String des_cn;

    String des_en;

    public String getDes_cn() {
        return des_cn;
    }

    public String getDes_en() {
        return des_en;
    }

    public String getHs_code() {
        return hs_code;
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
}
