/*
 * Only address can be read and only addressDetail can be written here, so copying one into the
 * other is the one change this class allows after the JSON round trip.
 */
package com.xs.cross.telsato.bean.other.put;

/**
 * A customs company as sent with a favour request. It is filled from the company bean by a JSON
 * round trip, so its fields keep the company bean's JSON names; the request reads the address
 * from addressDetail.
 */
public class PutCustomsCompanySearchBean {
    String address;
    String addressDetail;

    public String getAddress() {
        return address;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }
}
