/*
 * Serializable node of a rule tree: each rule has an id, a parent id, a name, a sort value, up to
 * three condition-type strings and children of the same type. The int ruleType drives the isDate,
 * isEdit and isMore checks; SelectClientGroupRuleBean calls isDate, and GroupConditionBean reads
 * getRuleType and getId.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;
import java.util.List;

public class ClientGroupRuleBean implements Serializable {

    private int id;
    private int parentId;
    private String ruleName;
    private String conditionTypeLevel1;
    private int sort;
    private int ruleType;
    private String conditionTypeLevel2;
    private String conditionTypeLevel3;
    /**
     * Children are the same type, so rules nest to any depth; parentId is a separate field and
     * nothing here keeps it in step with the child list.
     */
    List<ClientGroupRuleBean> childList;

    public List<ClientGroupRuleBean> getChildList() {
        return childList;
    }

    public String getConditionTypeLevel1() {
        return conditionTypeLevel1;
    }

    public String getConditionTypeLevel2() {
        return conditionTypeLevel2;
    }

    public String getConditionTypeLevel3() {
        return conditionTypeLevel3;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public int getRuleType() {
        return ruleType;
    }

    public int getSort() {
        return sort;
    }

    /**
     * The three checks compare ruleType with fixed values: 4 is a date rule, 3 an edit rule, 2 a
     * more rule. Any other value, including the default 0, makes all three false, and at most one
     * can be true.
     */
    public boolean isDate() {
        return ruleType == 4;
    }

    public boolean isEdit() {
        return ruleType == 3;
    }

    public boolean isMore() {
        return ruleType == 2;
    }

    public void setChildList(List<ClientGroupRuleBean> childList) {
        this.childList = childList;
    }

    public void setConditionTypeLevel1(String conditionTypeLevel1) {
        this.conditionTypeLevel1 = conditionTypeLevel1;
    }

    public void setConditionTypeLevel2(String conditionTypeLevel2) {
        this.conditionTypeLevel2 = conditionTypeLevel2;
    }

    public void setConditionTypeLevel3(String conditionTypeLevel3) {
        this.conditionTypeLevel3 = conditionTypeLevel3;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
