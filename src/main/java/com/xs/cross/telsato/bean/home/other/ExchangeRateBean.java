/*
 * Read-only rate record with getters only; the field names keep their underscores, matching the
 * getter names.
 */
package com.xs.cross.telsato.bean.home.other;

import java.io.Serializable;

/**
 * Exchange rate from one currency to another: currency names, codes and icons, and ex_rate as a
 * decimal string (units of the target currency for one unit of the source).
 */
public class ExchangeRateBean implements Serializable {
    private String from_money_name;
    private String from_money_code;
    private String from_money_m_icon;
    private String to_money_code;
    private String to_money_m_icon;
    /**
     * Kept as a string, so it must be parsed, e.g. with BigDecimal, before any arithmetic. An
     * amount of 100 at a rate of 7.1 gives 710.
     */
    private String ex_rate;

    public String getFrom_money_name() {
        return from_money_name;
    }

    public String getFrom_money_code() {
        return from_money_code;
    }

    public String getFrom_money_m_icon() {
        return from_money_m_icon;
    }

    public String getTo_money_code() {
        return to_money_code;
    }

    public String getTo_money_m_icon() {
        return to_money_m_icon;
    }

    public String getEx_rate() {
        return ex_rate;
    }
}
