/*
 * Has getters only, so the three values come from the parsed response. A bankCode equal to the
 * Alipay value marks bankNo as an Alipay account; any other code marks it as a card number.
 */
package com.xs.cross.telsato.bean.main.my.money;

import java.io.Serializable;

/**
 * The last withdrawal account used: account holder, bank code (the bank name, or "支付宝") and
 * the card or Alipay account number.
 */
public class WithdrawInfoBean implements Serializable {
    private String userName;
    private String bankCode;
    private String bankNo;

    public String getUserName() {
        return userName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankNo() {
        return bankNo;
    }
}
