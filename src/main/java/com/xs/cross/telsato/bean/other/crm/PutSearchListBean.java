/*
 * Serializable paged search request with a group id, a table id, a page number and size, and two
 * lists of PutRuleBean conditions, one for system fields and one for third-party data. Page values
 * are primitive ints, so they are 0 until set; the lists stay null until set and are kept by
 * reference.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;
import java.util.List;

public class PutSearchListBean implements Serializable {

    String groupId;
    /**
     * Nothing checks the range: any int, including 0 or a negative value, is stored as given.
     */
    int pageNo;
    int pageSize;
    List<PutRuleBean> systemFieldConditionList;
    String tableId;
    List<PutRuleBean> thirdPartyDataList;

    public String getGroupId() {
        return groupId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<PutRuleBean> getSystemFieldConditionList() {
        return systemFieldConditionList;
    }

    public String getTableId() {
        return tableId;
    }

    public List<PutRuleBean> getThirdPartyDataList() {
        return thirdPartyDataList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSystemFieldConditionList(List<PutRuleBean> systemFieldConditionList) {
        this.systemFieldConditionList = systemFieldConditionList;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setThirdPartyDataList(List<PutRuleBean> thirdPartyDataList) {
        this.thirdPartyDataList = thirdPartyDataList;
    }

}
