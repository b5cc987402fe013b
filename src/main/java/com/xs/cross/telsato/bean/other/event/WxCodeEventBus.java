/*
 * Carries an int errCode required by the constructor, plus a code string and login and share flags
 * set afterwards. Only setErrCode returns this; the other setters return void. A chain can
 * therefore continue only through setErrCode and ends at any other setter.
 */
package com.xs.cross.telsato.bean.other.event;

public class WxCodeEventBus {
    private int errCode;
    String code;
    boolean isLogin;
    boolean isShare;

    public WxCodeEventBus(int errCode) {
        this.errCode = errCode;
    }

    public String getCode() {
        return code;
    }

    public int getErrCode() {
        return errCode;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public WxCodeEventBus setErrCode(int errCode) {
        this.errCode = errCode;
        return this;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setShare(boolean share) {
        isShare = share;
    }
}
