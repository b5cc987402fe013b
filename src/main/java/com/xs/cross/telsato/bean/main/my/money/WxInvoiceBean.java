/*
 * Plain Serializable holder for three strings describing a mini program target: an app id, a path
 * and a user name, each with a getter and setter.
 */
package com.xs.cross.telsato.bean.main.my.money;

import java.io.Serializable;

public class WxInvoiceBean implements Serializable {

    String miniprogram_appid;
    String miniprogram_path;

    String miniprogram_user_name;


    public String getMiniprogram_appid() {
        return miniprogram_appid;
    }

    public String getMiniprogram_path() {
        return miniprogram_path;
    }

    public String getMiniprogram_user_name() {
        return miniprogram_user_name;
    }

    public void setMiniprogram_appid(String miniprogram_appid) {
        this.miniprogram_appid = miniprogram_appid;
    }

    public void setMiniprogram_path(String miniprogram_path) {
        this.miniprogram_path = miniprogram_path;
    }

    public void setMiniprogram_user_name(String miniprogram_user_name) {
        this.miniprogram_user_name = miniprogram_user_name;
    }
}
