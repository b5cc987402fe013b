/*
 * Carries one contact value with its check results as integer flags; Contact_Data keeps arrays of
 * these, one array per contact kind.
 */
package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;

public class CheckBean implements Serializable {
    /**
     * val is public but the flags are package-private, so code outside this package reads them
     * only through the getters; each flag is 0 until set.
     */
    public String val;//手机或邮箱
    int   is_valid;//是否有效  0 无效 1 有效
    int   is_ws;//是否支持whatsapp 0 不支持 1 支持
    int   phone_type;//手机类型 固话 移动  0手机号 1 固话 2 其他

    public int getIs_valid() {
        return is_valid;
    }

    public int getIs_ws() {
        return is_ws;
    }

    public int getPhone_type() {
        return phone_type;
    }

    public String getVal() {
        return val;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public void setIs_ws(int is_ws) {
        this.is_ws = is_ws;
    }

    public void setPhone_type(int phone_type) {
        this.phone_type = phone_type;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
