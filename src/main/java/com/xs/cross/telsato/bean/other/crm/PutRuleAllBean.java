/*
 * Serializable holder that groups a named list of PutRuleBean conditions with an int rule scope;
 * the list is kept by reference and may hold GroupConditionBean instances, since that class
 * extends PutRuleBean.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;
import java.util.List;

public class PutRuleAllBean implements Serializable {

    String groupName;
    List<PutRuleBean> ruleList;
    int ruleScope;

    public String getGroupName() {
        return groupName;
    }

    public List<PutRuleBean> getRuleList() {
        return ruleList;
    }

    public int getRuleScope() {
        return ruleScope;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setRuleList(List<PutRuleBean> ruleList) {
        this.ruleList = ruleList;
    }

    public void setRuleScope(int ruleScope) {
        this.ruleScope = ruleScope;
    }

}
