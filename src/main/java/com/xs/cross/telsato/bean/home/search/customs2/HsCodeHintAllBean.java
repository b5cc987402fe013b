/*
 * Groups HS code hints into three lists by code level, each holding HsCodeHintBean entries; unlike
 * most beans here it is not Serializable.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.util.List;

public class HsCodeHintAllBean {

    //级码
    List<HsCodeHintBean> hs_code_1_list;
    //章码
    List<HsCodeHintBean> hs_code_2_list;
    //品目
    List<HsCodeHintBean> hs_code_3_list;

    /**
     * Returns the stored list as is, which is null when the list was never set.
     */
    public List<HsCodeHintBean> getHs_code_1_list() {
        return hs_code_1_list;
    }

    public List<HsCodeHintBean> getHs_code_2_list() {
        return hs_code_2_list;
    }

    public List<HsCodeHintBean> getHs_code_3_list() {
        return hs_code_3_list;
    }

    public void setHs_code_1_list(List<HsCodeHintBean> hs_code_1_list) {
        this.hs_code_1_list = hs_code_1_list;
    }

    public void setHs_code_2_list(List<HsCodeHintBean> hs_code_2_list) {
        this.hs_code_2_list = hs_code_2_list;
    }

    public void setHs_code_3_list(List<HsCodeHintBean> hs_code_3_list) {
        this.hs_code_3_list = hs_code_3_list;
    }
}
