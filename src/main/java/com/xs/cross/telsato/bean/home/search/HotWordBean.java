/*
 * Wraps the list of HotIndustryBean groups in one field, stored and returned by reference without
 * copying.
 */
package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;
import java.util.List;

public class HotWordBean implements Serializable {


    List<HotIndustryBean> industry;

    public List<HotIndustryBean> getIndustry() {
        return industry;
    }

    public void setIndustry(List<HotIndustryBean> industry) {
        this.industry = industry;
    }

}
