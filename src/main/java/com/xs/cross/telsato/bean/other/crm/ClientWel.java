/*
 * Extends CheckBean with five package-private string fields and no methods.
 */
package com.xs.cross.telsato.bean.other.crm;

import com.xs.cross.telsato.bean.home.search.CheckBean;

public class ClientWel extends CheckBean {
    String detail_reson;
    String is_valid;
    String status;
    String val;
    String website;
}
