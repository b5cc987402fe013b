/*
 * Has a getter only: text comes from the parsed bank list and is used as it arrived.
 */
package com.xs.cross.telsato.bean.main.my.money;

import java.io.Serializable;

/**
 * A bank offered for withdrawals; text is its name, which is also sent as the bank code.
 */
public class BankBean implements Serializable {
    private String text;

    public String getText() {
        return text;
    }
}
