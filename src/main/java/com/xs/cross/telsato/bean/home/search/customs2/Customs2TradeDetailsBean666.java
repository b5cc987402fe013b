/*
 * Holds one trade record as public String fields only, with no accessors. Each snake_case field
 * name must match its JSON key exactly under Gson's default naming. Keys absent from the input
 * stay null, and unknown keys are ignored.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.io.Serializable;

public class Customs2TradeDetailsBean666 implements Serializable {

    /**
     * The bean is Serializable as long as every field stays a String or another serializable type.
     */
    public String bill_no;
    public String tn;
    public String bill_type_code;
    public String date;
    public String descript;
    public String hs;
    public String weight;
    public String qty;
    public String weight_unit;
    public String quantity_unit;
    public String master_bill;
    public String man_desc;
    public String trans_type;
    public String container_type_of_service;
    public String scac_desc;
    public String sline_desc;
    public String vessel_code;
    public String vessel_name;
    public String voyage_number;
    public String qty_container;
    public String cntr_type_desc;
    public String carrier_code;
    public String seller;
    public String seller_port;
    public String seller_country;
    public String buyer;
    public String buyer_port;
    public String buyer_country;
    public String transit_country;
    public String origin_country;
    public String notify_name;
    public String notify_address;
    public String export_address;
    public String import_address;
    public String org_des_city;
    public String nvoscac;
    public String nvoscac_desc;
    public String est_arrivl_date;
    public String place_receipt;
    public String container_size;
    public String container_load_status;
    public String container_desc_code;
    public String fcountryl;
}
