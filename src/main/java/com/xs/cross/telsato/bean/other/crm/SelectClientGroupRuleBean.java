/*
 * Pairs a chosen ClientGroupRuleBean with a list of Integer indexes and a text string;
 * GroupConditionBean reads the text and the rule's id when this selection is set on it.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;
import java.util.List;

public class SelectClientGroupRuleBean implements Serializable {

    List<Integer> indexList;
    ClientGroupRuleBean clientGroupRuleBean;

    String text;

    /**
     * Returns false when no rule is set; otherwise it defers to the rule's own check, so a rule
     * whose ruleType is 4 gives true.
     */
    public boolean isDate() {
        if (clientGroupRuleBean != null) {
            return clientGroupRuleBean.isDate();
        }
        return false;
    }

    public ClientGroupRuleBean getClientGroupRuleBean() {
        return clientGroupRuleBean;
    }

    public List<Integer> getIndexList() {
        return indexList;
    }

    public String getText() {
        return text;
    }

    public void setClientGroupRuleBean(ClientGroupRuleBean clientGroupRuleBean) {
        this.clientGroupRuleBean = clientGroupRuleBean;
    }

    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
    }

    public void setText(String text) {
        this.text = text;
    }
}
