/*
 * Serializable set of condition values for one rule: two condition-type levels, a condition value
 * string, start and end times, a field key and type, an option array and a rule id. Boxed types
 * let each value be null when absent. Fields are package-private, and GroupConditionBean in the
 * same package writes them directly.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;

public class PutRuleBean implements Serializable {

    Integer conditionTypeLevel1;
    Integer conditionTypeLevel2;
    String conditionVal;
    Long endTime;
    /**
     * fieldKey has a getter but no setter, so only code in this package can assign it.
     */
    Integer fieldKey;
    Integer fieldType;
    /**
     * The array is kept by reference, and the getter returns that same array, so writes to it
     * change this bean.
     */
    int[] optionList;
    Integer ruleId;
    Long startTime;

    public Integer getConditionTypeLevel1() {
        return conditionTypeLevel1;
    }

    public Integer getConditionTypeLevel2() {
        return conditionTypeLevel2;
    }

    public String getConditionVal() {
        return conditionVal;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Integer getFieldKey() {
        return fieldKey;
    }

    public Integer getFieldType() {
        return fieldType;
    }

    public int[] getOptionList() {
        return optionList;
    }

    public Integer getRuleId() {
        return ruleId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setConditionTypeLevel1(Integer conditionTypeLevel1) {
        this.conditionTypeLevel1 = conditionTypeLevel1;
    }

    public void setConditionTypeLevel2(Integer conditionTypeLevel2) {
        this.conditionTypeLevel2 = conditionTypeLevel2;
    }

    public void setConditionVal(String conditionVal) {
        this.conditionVal = conditionVal;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
    }

    public void setOptionList(int[] optionList) {
        this.optionList = optionList;
    }

    public void setRuleId(Integer ruleId) {
        this.ruleId = ruleId;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
}
