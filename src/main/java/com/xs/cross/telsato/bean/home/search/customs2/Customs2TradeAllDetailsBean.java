/*
 * Wraps a single Customs2TradeDetailsBean read from the "trade" key. The field is null when that
 * key is absent.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.io.Serializable;

public class Customs2TradeAllDetailsBean implements Serializable {

    public Customs2TradeDetailsBean trade;


    public Customs2TradeDetailsBean getTrade() {
        return trade;
    }

    public void setTrade(Customs2TradeDetailsBean trade) {
        this.trade = trade;
    }
}
