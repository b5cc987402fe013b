/*
 * Holds one export request: an export type, an email, a search type and an ordered list of
 * AllWhereList filter sets. Callers add each filter set through setAddWhere. setAddWhere goes
 * through getAllWhereList, which creates the list on first use, so the list exists before the
 * first append and grows with each call.
 */
package com.xs.cross.telsato.bean.main.my.export;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PutCustomsExportBean implements Serializable {

    /**
     * Starts at 1 unless reassigned; searchType has no initializer and so starts at 0.
     */
    public int exportType=1;
    public String email;

    public int searchType;

    public static class AllWhereList implements Serializable {

        public boolean isAggregateData;
        public String hscode;
        public String tradeCode;
        public String buyer;
        public String seller;
        public String buyerPort;
        public String sellerPort;
        public String buyerCountryId;
        public String sellerCountryId;
        public String product;
        /**
         * Boxed, so existEmail and existPhone can each be null as well as true or false.
         */
        public Boolean existEmail;
        public Boolean existPhone;
        public long dateStart;
        public long dateEnd;
        public long limit;
        public long start;
        public String text;

        public long pageNumb;

    }

    List<AllWhereList> allWhereList;
    /**
     * Creates the list on the first call so callers never receive null; every later call returns
     * that same instance.
     */
    public List<AllWhereList> getAllWhereList() {
        if (allWhereList==null){
            allWhereList = new ArrayList<>();
        }
        return allWhereList;
    }

    /**
     * Appends rather than replaces: two calls leave two entries, and a null argument becomes a
     * null element.
     */
    public void setAddWhere(AllWhereList addWhere) {
        this.getAllWhereList().add(addWhere);
    }

}
