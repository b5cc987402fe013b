/*
 * Holds filter options for company age, company size and company income. Each option is a
 * FilterItemBean with a display text and an int type. The class only stores the lists, and any of
 * them may be null.
 */
package com.xs.cross.telsato.bean.home.ai;

import java.io.Serializable;
import java.util.List;

public class AiFilterBean implements Serializable
{
    List<FilterItemBean> companyYear, companySize, companyIncome;

    public List<FilterItemBean> getCompanyIncome()
    {
        return companyIncome;
    }

    public List<FilterItemBean> getCompanySize()
    {
        return companySize;
    }

    public List<FilterItemBean> getCompanyYear()
    {
        return companyYear;
    }

    public void setCompanyIncome(List<FilterItemBean> companyIncome)
    {
        this.companyIncome = companyIncome;
    }

    public void setCompanySize(List<FilterItemBean> companySize)
    {
        this.companySize = companySize;
    }

    public void setCompanyYear(List<FilterItemBean> companyYear)
    {
        this.companyYear = companyYear;
    }

    /**
     * A single filter option: text to show and an int type. No default or range is enforced.
     */
    public static class FilterItemBean implements Serializable
    {
        private String text;
        private int type;

        public String getText()
        {
            return text;
        }

        public int getType()
        {
            return type;
        }

        public void setText(String text)
        {
            this.text = text;
        }

        public void setType(int type)
        {
            this.type = type;
        }
    }
}
