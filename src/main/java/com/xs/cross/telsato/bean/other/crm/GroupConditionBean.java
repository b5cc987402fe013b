/*
 * Editable form of one rule condition, built on PutRuleBean's fields, with a text label for each
 * choice. Setters cascade downward: choosing a rule clears the stage, which clears level 2, which
 * clears options, condition value and start and end times. After changing selections, call
 * initJudge to recompute the public flags, dateType and ruleType; the setters do not update them.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.util.Objects;

public class GroupConditionBean extends PutRuleBean {

    /**
     * Callers read these public flags directly; only initJudge assigns them, so they go stale
     * after any setter until it runs again.
     */
    public boolean isShowLevel1;
    public boolean isShowLevel2;
    public boolean isShowOption;
    /**
     * -1 means unset; initJudge resets both to -1 before deciding.
     */
    public int dateType = -1;
    public int ruleType = -1;

    String level1Text;
    String level2Text;
    String optionListText;

    String ruleText;

    SelectClientGroupRuleBean selectClientGroupRuleBean;
    ClientStageBean stageBean;

    public ClientGroupRuleBean getClientGroupRuleBean() {
        if (selectClientGroupRuleBean != null) {
            return selectClientGroupRuleBean.getClientGroupRuleBean();
        }
        return null;
    }

    /**
     * Example: with a ruleId, a stage whose type is non-null and a date rule whose level 2 is 3,
     * all three flags end true and dateType becomes 3; for a non-date rule, level 2 stays hidden,
     * options show and ruleType is copied from the selected rule.
     */
    public void initJudge() {
        isShowLevel1 = ruleId != null;
        isShowLevel2 = false;
        isShowOption = false;
        dateType = -1;
        ruleType = -1;

        if (isShowLevel1) {
            if (stageBean != null && !Objects.isNull(stageBean.getType())) {
                if (isDate()) {
                    isShowLevel2 = true;
                    if (conditionTypeLevel2 != null) {
                        isShowOption = true;
                        dateType = conditionTypeLevel2;
                    }
                } else {
                    isShowOption = true;
                    ClientGroupRuleBean clientGroupRuleBean = getClientGroupRuleBean();
                    if (clientGroupRuleBean != null) {
                        ruleType = clientGroupRuleBean.getRuleType();
                    }
                }
            }
        }

    }

    public boolean isDate() {
        if (selectClientGroupRuleBean != null) {
            return selectClientGroupRuleBean.isDate();
        }
        return false;
    }


    /**
     * Keeps only the first option as the level-2 value: {3, 5} gives 3, while null or an empty
     * array gives null. It then clears options, condition value and times, since they depend on
     * level 2.
     */
    public void setConditionTypeLevel2(String level2Text, int[] optionList) {
        this.level2Text = level2Text;
        if (optionList != null && optionList.length > 0) {
            this.conditionTypeLevel2 = optionList[0];
        } else {
            this.conditionTypeLevel2 = null;
        }
        setOptionListText(null, null);
        setStartTime(null);
        setEndTime(null);
    }

    public void setOptionListText(String optionListText, int[] optionList) {
        this.optionListText = optionListText;
        this.optionList = optionList;
        setConditionVal(null);
    }

    /**
     * A null selection sets ruleId to -1 and empties the rule text; either way the stage and
     * everything below it are cleared.
     */
    public void setSelectClientGroupRuleBean(SelectClientGroupRuleBean selectClientGroupRuleBean) {
        this.selectClientGroupRuleBean = selectClientGroupRuleBean;
        if (selectClientGroupRuleBean != null) {
            ruleText = selectClientGroupRuleBean.getText();
            ruleId = selectClientGroupRuleBean.getClientGroupRuleBean().getId();
        } else {
            ruleText = null;
            ruleId = -1;
        }
        setStageBean(null);
    }

    public void setStageBean(ClientStageBean stageBean) {
        this.stageBean = stageBean;
        if (stageBean != null) {
            this.level1Text = stageBean.getName();
            this.conditionTypeLevel1 = stageBean.getType();
            // When the type is null, level 2 and options are cleared here. The final
            // call below clears level 2 again in every case.
            if (Objects.isNull(stageBean.getType())) {
                setConditionTypeLevel2(null, null);
                setOptionListText(null, null);
            }
        } else {
            this.level1Text = null;
            this.conditionTypeLevel1 = null;
        }
        setConditionTypeLevel2(null, null);
    }

    public String getLevel1Text() {
        return level1Text;
    }

    public String getLevel2Text() {
        return level2Text;
    }

    public String getOptionListText() {
        return optionListText;
    }

    public String getRuleText() {
        return ruleText;
    }

    public SelectClientGroupRuleBean getSelectClientGroupRuleBean() {
        return selectClientGroupRuleBean;
    }

    public ClientStageBean getStageBean() {
        return stageBean;
    }
}
