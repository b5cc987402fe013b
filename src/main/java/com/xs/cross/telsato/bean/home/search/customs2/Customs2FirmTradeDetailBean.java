/*
 * Holds one trade record parsed from JSON. Every value is a String stored in a snake_case field
 * whose name is also its JSON key under Gson's default naming. The fields are public and also have
 * getter/setter pairs, so callers can use either route, and both read and write the same storage.
 * Gson fills the fields by reflection without calling the setters, so any check added to a setter
 * would not run during parsing. A key absent from the input leaves its field null.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.io.Serializable;

/**
 * Java serialization of this bean works because every field is a String. Adding a field of a
 * non-serializable type would make writing the bean throw.
 */
public class Customs2FirmTradeDetailBean implements Serializable {

    /**
     * Gson matches keys by name, not by declaration order. Renaming any of these fields changes
     * which JSON key fills it.
     */
    public String bill_no;
    public String trans;
    public String container;
    public String date;
    public String origin_country;
    public String buyer_port;
    /**
     * Quantity arrives as three independent strings, and nothing here parses qty or checks it
     * against qty_unit. A caller doing arithmetic must parse the text itself and handle null or
     * non-numeric values.
     */
    public String qty;
    public String qty_unit;
    public String qty_text;
    public String id;
    public String descript;
    /**
     * The weight_unit, weight_text and weight fields are likewise unrelated text. The bean does
     * not convert or compare them.
     */
    public String weight_unit;
    /**
     * Money-like values such as uusd and amount stay as text, so no rounding or number formatting
     * happens here. Converting them, for example with new BigDecimal(amount), is left to the
     * caller.
     */
    public String uusd;
    public String hs;
    /**
     * The seller_id and seller_id_std fields are filled from two separate keys and kept side by
     * side without being reconciled. The same holds for buyer_id and buyer_id_std.
     */
    public String seller_id;
    public String seller_port;
    public String amount;
    public String buyer_status;
    public String weight_text;
    public String seller_id_std;
    public String buyer_id;
    public String buyer_id_std;
    public String weight;
    public String ie;
    public String seller;
    public String notify_name;
    public String buyer;
    public String seller_country;
    public String source;
    public String seller_status;
    public String buyer_country;

    /**
     * Each accessor returns or assigns the public field directly, with no copy, validation or null
     * check. For example, getDate() on a record that lacked a "date" key returns null.
     */
    public String getBill_no() {
        return bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrigin_country() {
        return origin_country;
    }

    public void setOrigin_country(String origin_country) {
        this.origin_country = origin_country;
    }

    public String getBuyer_port() {
        return buyer_port;
    }

    public void setBuyer_port(String buyer_port) {
        this.buyer_port = buyer_port;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getQty_unit() {
        return qty_unit;
    }

    public void setQty_unit(String qty_unit) {
        this.qty_unit = qty_unit;
    }

    public String getQty_text() {
        return qty_text;
    }

    public void setQty_text(String qty_text) {
        this.qty_text = qty_text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getWeight_unit() {
        return weight_unit;
    }

    public void setWeight_unit(String weight_unit) {
        this.weight_unit = weight_unit;
    }

    public String getUusd() {
        return uusd;
    }

    public void setUusd(String uusd) {
        this.uusd = uusd;
    }

    public String getHs() {
        return hs;
    }

    public void setHs(String hs) {
        this.hs = hs;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_port() {
        return seller_port;
    }

    public void setSeller_port(String seller_port) {
        this.seller_port = seller_port;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBuyer_status() {
        return buyer_status;
    }

    public void setBuyer_status(String buyer_status) {
        this.buyer_status = buyer_status;
    }

    public String getWeight_text() {
        return weight_text;
    }

    public void setWeight_text(String weight_text) {
        this.weight_text = weight_text;
    }

    public String getSeller_id_std() {
        return seller_id_std;
    }

    public void setSeller_id_std(String seller_id_std) {
        this.seller_id_std = seller_id_std;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getBuyer_id_std() {
        return buyer_id_std;
    }

    public void setBuyer_id_std(String buyer_id_std) {
        this.buyer_id_std = buyer_id_std;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getNotify_name() {
        return notify_name;
    }

    public void setNotify_name(String notify_name) {
        this.notify_name = notify_name;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getSeller_country() {
        return seller_country;
    }

    public void setSeller_country(String seller_country) {
        this.seller_country = seller_country;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSeller_status() {
        return seller_status;
    }

    public void setSeller_status(String seller_status) {
        this.seller_status = seller_status;
    }

    public String getBuyer_country() {
        return buyer_country;
    }

    /**
     * Setters replace the value outright. Passing null clears the field.
     */
    public void setBuyer_country(String buyer_country) {
        this.buyer_country = buyer_country;
    }
}
