/*
 * Holds one keyword-expansion answer: a main product keyword, several related keyword lists, the
 * raw text gathered so far, and the user's keyword selection. initKeywordBeanList turns three of
 * those lists into titled groups for display. getSelectedKeywords in AiSearchUtils reads the
 * current selection. products stores a snapshot of that selection, and isCanQuery compares the
 * live selection against it to decide whether a new query is worth sending. Raw text arrives in
 * pieces through putJsonText, and each piece gives initType another chance to classify the text.
 */
package com.xs.cross.telsato.bean.home.ai;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AiSearchUtils;
import unnamed.StringUtils;

public class AiExpandKeywordBean implements Serializable
{
    //这个type没有使用服务器的接口返回的
    String id, dialogue_id;
    AiKeywordBean product;
    List<String> products;
    String message;
    List<AiKeywordBean> hypernym, hyponym, downstream_synonyms, downstream_product, category, industry;
    /**
     * Display groups built on demand from the related keyword lists. Null means they have not been
     * built yet.
     */
    List<AiExpandKeywordGroupBean> keywordBeanList;
    String jsonText;
    /**
     * -1 means not yet classified. initType replaces it only while it is still -1, so the first
     * classification sticks unless setType overrides it.
     */
    int type = -1;
    /**
     * When true, isCanQuery always answers false, whatever is selected.
     */
    boolean isHistoryKey;

    /**
     * Builds the groups on the first call only. Later edits to the source lists are not reflected
     * until initKeywordBeanList is called again, which rebuilds the groups and applies the default
     * selection again.
     */
    public List<AiExpandKeywordGroupBean> getKeywordBeanList()
    {
        if(keywordBeanList == null)
            initKeywordBeanList();
        return keywordBeanList;
    }

    /**
     * The English keyword of the main product, or an empty string when there is no product. It is
     * null when the product exists but has no English keyword.
     */
    public String getProductText()
    {
        if(product != null)
            return product.getKeyword_en();
        return "";
    }

    /**
     * On the first call this captures the current selection. After that it returns the stored
     * list, even if the selection has changed since.
     */
    public List<String> getProducts()
    {
        if(products == null)
            products = AiSearchUtils.getSelectedKeywords(this);
        return products;
    }

    /**
     * Group order is fixed: downstream synonyms, then hypernyms, then hyponyms. Lists that are
     * null are skipped, but an empty list still produces a group holding only its title row.
     * category, industry and downstream_product never get a group.
     */
    public void initKeywordBeanList()
    {
        //初始化视图对象
        keywordBeanList = new ArrayList<>();
        if(downstream_synonyms != null)
        {
            AiExpandKeywordGroupBean expandKeywordGroupBean = new AiExpandKeywordGroupBean("\u4e0b\u6e38\u884d\u751f\u8bcd", downstream_synonyms);
            // Selecting each entry also marks the group's title row selected, because that row is
            // the first item of getList. The group holds the same AiKeywordBean objects as
            // downstream_synonyms, so those beans are now selected as well.
            if(expandKeywordGroupBean.getList() != null)
            {
                //默认选中所有下游衍生词
                for(AiKeywordBean keywordBean : expandKeywordGroupBean.getList())
                    keywordBean.setSelect(true);
            }
            keywordBeanList.add(expandKeywordGroupBean);
        }
        if(hypernym != null)
        {
            AiExpandKeywordGroupBean expandKeywordGroupBean = new AiExpandKeywordGroupBean("\u4e0a\u6e38\u8bcd", hypernym);
            keywordBeanList.add(expandKeywordGroupBean);
        }
        if(hyponym != null)
        {
            AiExpandKeywordGroupBean expandKeywordGroupBean = new AiExpandKeywordGroupBean("\u4e0b\u6e38\u8bcd", hyponym);
            keywordBeanList.add(expandKeywordGroupBean);
        }
    }

    /**
     * Builds the groups first, which marks the downstream synonyms selected, then stores that
     * default selection as the baseline that isCanQuery compares against.
     */
    public void initProducts()
    {
        getKeywordBeanList();
        setProducts();
    }

    /**
     * Classifies the gathered text once it is long enough to decide. Examples: "abc" gives 2
     * because there is no leading backtick. "`a" has fewer than 3 characters, so type stays -1 and
     * waits for more text. "``x" gives 2, and "```json" gives 1. Empty or null text leaves type
     * unchanged.
     */
    public void initType()
    {
        if(type == -1 && !TextUtils.isEmpty(jsonText))
        {
            if(!jsonText.startsWith("`"))
                type = 2;
            else if(jsonText.length() < 3)
                return;
            else
                type = jsonText.startsWith("```") ? 1 : 2;
        }
    }

    /**
     * Answers true only when there is a non-empty live selection that differs from the stored
     * snapshot. Order matters: a snapshot [a, b] against a selection [b, a] counts as changed,
     * because items are compared pairwise by position.
     */
    public boolean isCanQuery()
    {
        if(isHistoryKey)
            return false;
        //当前选中的关键词
        List<String> keyList = AiSearchUtils.getSelectedKeywords(this);
        if(keyList.isEmpty())
            return false;
        // If no snapshot has ever been taken, any non-empty selection counts as new.
        if(products == null)
            return true;
        if(products.size() != keyList.size())
            return true;
        for(int i = 0;i < products.size();i++)
            if(!StringUtils.equalsOptionalCase(products.get(i), keyList.get(i), true))
                return true;
        return false;
    }

    public boolean isHistoryKey()
    {
        return isHistoryKey;
    }

    /**
     * Joins the new piece onto the text gathered so far with StringUtils.concatNonBlank, then
     * tries to classify the combined text, so the type can be settled by a later piece.
     */
    public void putJsonText(String s)
    {
        this.jsonText = StringUtils.concatNonBlank(jsonText, s);
        initType();
    }

    /**
     * Replaces the snapshot with the current selection. Calling this after a query stops
     * isCanQuery from reporting the same selection again.
     */
    public void setProducts()
    {
        //初始化查询参数
        products = AiSearchUtils.getSelectedKeywords(this);
    }

    public void setProducts(List<String> products)
    {
        this.products = products;
    }

    public void setHistoryKey(boolean historyKey)
    {
        isHistoryKey = historyKey;
    }

    public List<AiKeywordBean> getCategory()
    {
        return category;
    }

    public String getDialogue_id()
    {
        return dialogue_id;
    }

    public List<AiKeywordBean> getDownstream_product()
    {
        return downstream_product;
    }

    public List<AiKeywordBean> getDownstream_synonyms()
    {
        return downstream_synonyms;
    }

    public List<AiKeywordBean> getHypernym()
    {
        return hypernym;
    }

    public List<AiKeywordBean> getHyponym()
    {
        return hyponym;
    }

    public String getId()
    {
        return id;
    }

    public List<AiKeywordBean> getIndustry()
    {
        return industry;
    }

    public String getJsonText()
    {
        return jsonText;
    }

    public String getMessage()
    {
        return message;
    }

    public AiKeywordBean getProduct()
    {
        return product;
    }

    public int getType()
    {
        return type;
    }

    public void setCategory(List<AiKeywordBean> category)
    {
        this.category = category;
    }

    public void setDialogue_id(String dialogue_id)
    {
        this.dialogue_id = dialogue_id;
    }

    public void setDownstream_product(List<AiKeywordBean> downstream_product)
    {
        this.downstream_product = downstream_product;
    }

    public void setDownstream_synonyms(List<AiKeywordBean> downstream_synonyms)
    {
        this.downstream_synonyms = downstream_synonyms;
    }

    public void setHypernym(List<AiKeywordBean> hypernym)
    {
        this.hypernym = hypernym;
    }

    public void setHyponym(List<AiKeywordBean> hyponym)
    {
        this.hyponym = hyponym;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIndustry(List<AiKeywordBean> industry)
    {
        this.industry = industry;
    }

    public void setJsonText(String jsonText)
    {
        this.jsonText = jsonText;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setProduct(AiKeywordBean product)
    {
        this.product = product;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
