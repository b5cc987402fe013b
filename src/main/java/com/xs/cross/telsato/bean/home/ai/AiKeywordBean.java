/*
 * One keyword in Chinese, English and local forms, or, when isTitleText is set, a header row that
 * carries a label in titleText instead. It also holds a selection flag that group lists and
 * selection helpers read.
 */
package com.xs.cross.telsato.bean.home.ai;

import java.io.Serializable;

public class AiKeywordBean implements Serializable
{
    String keyword_ch, keyword_en, keyword_local;//关键词
    private String titleText;
    private boolean isTitleText;
    private boolean isSelect;

    /**
     * Sets only the flag and leaves titleText untouched. setTitleText(String) uses this overload
     * to mark a row as a header.
     */
    public void setTitleText(boolean titleText)
    {
        isTitleText = titleText;
    }

    /**
     * Returns this so that creating and selecting a bean can be chained.
     */
    public AiKeywordBean setSelect(boolean select)
    {
        isSelect = select;
        return this;
    }

    public AiKeywordBean()
    {
    }

    public AiKeywordBean(String keyword_en)
    {
        this.keyword_en = keyword_en;
    }

    /**
     * Storing a label always marks the row as a title, even when the label is null.
     */
    public void setTitleText(String titleText)
    {
        this.titleText = titleText;
        setTitleText(true);
    }

    public String getKeyword_ch()
    {
        return keyword_ch;
    }

    public String getKeyword_en()
    {
        return keyword_en;
    }

    public String getKeyword_local()
    {
        return keyword_local;
    }

    /**
     * Always returns the English keyword. Title rows built by AiExpandKeywordGroupBean have no
     * English keyword, so this returns null for them, and their label must be read from
     * getTitleText.
     */
    public String getShowText()
    {
        return keyword_en;
    }

    public String getTitleText()
    {
        return titleText;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public boolean isTitleText()
    {
        return isTitleText;
    }

    public void setKeyword_ch(String keyword_ch) {
        this.keyword_ch = keyword_ch;
    }

    public void setKeyword_en(String keyword_en) {
        this.keyword_en = keyword_en;
    }

    public void setKeyword_local(String keyword_local) {
        this.keyword_local = keyword_local;
    }
}
