/*
 * One display group: a label plus its keyword rows. The first row is always a title entry carrying
 * the label, followed by the given keywords in their original order.
 */
package com.xs.cross.telsato.bean.home.ai;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiExpandKeywordGroupBean implements Serializable
{
    String itemText;
    List<AiKeywordBean> list;

    public AiExpandKeywordGroupBean()
    {
    }

    /**
     * Copies the caller's list into a new ArrayList behind a synthetic title row, so the list has
     * size n + 1, for example 4 for three keywords. A null list leaves only the title row. The
     * rows are the caller's own objects, so selecting one also changes the source list's bean.
     */
    public AiExpandKeywordGroupBean(String itemText, List<AiKeywordBean> list)
    {
        this.itemText = itemText;
        this.list = new ArrayList<>();
        AiKeywordBean titleKey = new AiKeywordBean();
        titleKey.setTitleText(itemText);
        this.list.add(titleKey);
        if(list != null)
            this.list.addAll(list);
    }

    public String getItemText()
    {
        return itemText;
    }

    public List<AiKeywordBean> getList()
    {
        return list;
    }

    public void setItemText(String itemText)
    {
        this.itemText = itemText;
    }

    public void setList(List<AiKeywordBean> list)
    {
        this.list = list;
    }
}
