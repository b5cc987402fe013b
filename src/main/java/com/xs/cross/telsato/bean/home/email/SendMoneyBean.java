/*
 * Carries the figures of a send cost calculation, a set of counts and amounts plus an error
 * message, as a serializable record with plain getters and void setters.
 */
package com.xs.cross.telsato.bean.home.email;

import java.io.Serializable;

public class SendMoneyBean implements Serializable {

    /**
     * Fields are public, so code can read or write them directly as well as through the accessors;
     * both paths touch the same field. All figures are longs that start at 0.
     */
    public long numb;
    public long freeNumb;
    public long costNumb;
    public long validNumb;
    public long price;
    /**
     * total is stored as set; no relation to price or the counts is computed or checked here.
     */
    public long total;
    public long freeCost;
    public long balance;
    public long length;
    /**
     * error starts null, and setting it does not clear or change the numeric fields.
     */
    public String error;

    public long getNumb() {
        return numb;
    }

    public void setNumb(long numb) {
        this.numb = numb;
    }

    public long getFreeNumb() {
        return freeNumb;
    }

    public void setFreeNumb(long freeNumb) {
        this.freeNumb = freeNumb;
    }

    public long getCostNumb() {
        return costNumb;
    }

    public void setCostNumb(long costNumb) {
        this.costNumb = costNumb;
    }

    public long getValidNumb() {
        return validNumb;
    }

    public void setValidNumb(long validNumb) {
        this.validNumb = validNumb;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getFreeCost() {
        return freeCost;
    }

    public void setFreeCost(long freeCost) {
        this.freeCost = freeCost;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
