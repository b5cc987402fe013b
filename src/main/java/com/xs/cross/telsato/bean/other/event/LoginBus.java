/*
 * Has public flags and phone and password fields. isLogin ignores all of them and returns
 * MyApp.hasToken() at call time.
 */
package com.xs.cross.telsato.bean.other.event;

import com.xs.cross.telsato.MyApp;

public class LoginBus {
    public boolean isLoginOrLogout;
    public boolean isRetrievePassword;
    public boolean isRegister;
    public String phone;
    public String password;

    public boolean isLogin() {
        return MyApp.hasToken();
    }
}
