/*
 * Holds company ids and int paging values for a company request; setCompanyIds wraps one id in a
 * one-element array, replacing any earlier ids.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import java.io.Serializable;

public class PutLinFirmBean implements Serializable {
    String[] companyIds;
    public int pageNo;
    public int pageSize;

    /**
     * @param companyIds 公司id
     */
    public PutLinFirmBean setCompanyIds(String companyIds) {
        this.companyIds = new String[]{companyIds};
        return this;
    }
}
