/*
 * Holds an id and a place id. setPlaceId returns this for chaining, while setId returns nothing.
 */
package com.xs.cross.telsato.bean.other.put;

public class PutCollectFirmBean {
    String id ;
    String placeId ;

    public String getId() {
        return id;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PutCollectFirmBean setPlaceId(String placeId) {
        this.placeId = placeId;
        return this ;
    }
}
