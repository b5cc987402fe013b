/*
 * One chat item in the search list, typed by the viewType passed to SViewTypeBean. It may carry a
 * keyword-expansion answer, a dialog message, search results, filter keywords or a raw map.
 * getMsgId and getProduct derive their values from whichever of these sources is present. The
 * other accessors only store values.
 */
package com.xs.cross.telsato.bean.home.ai;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.other.lmy.SViewTypeBean;
import unnamed.JsonUtils2;

import java.util.List;
import java.util.Map;

public class AiSearchChatBean extends SViewTypeBean
{
    boolean isReload;
    String text, product, msgId;
    int getDataType;
    AiExpandKeywordBean aiExpandKeywordBean;
    List<String> products;
    List<AiKeywordBean> filtrateTextList;
    AiDialogMsgBean aiDialogMsgBean;
    List<AiSearchDataBean> aiSearchDataBeanList;
    Map<String, Object> map;

    /**
     * When a dialog message is attached, its id replaces msgId on every call, so a value passed to
     * setMsgId is returned only while aiDialogMsgBean is null.
     */
    public String getMsgId()
    {
        if(aiDialogMsgBean != null)
            msgId = aiDialogMsgBean.getId();
        return msgId;
    }

    /**
     * The value is derived only when product is null or empty. The expansion answer's main keyword
     * wins over the map's "product" entry. A derived empty string is not a stable cache, so the
     * next call derives the value again.
     */
    public String getProduct()
    {
        if(TextUtils.isEmpty(product))
            if(aiExpandKeywordBean != null)
                product = aiExpandKeywordBean.getProductText();
            else
                product = JsonUtils2.getStringValue(map, "product");
        return product;
    }

    /**
     * viewType is passed straight to SViewTypeBean. This class adds no other way to build an
     * instance.
     */
    public AiSearchChatBean(int viewType)
    {
        super(viewType);
    }

    public AiDialogMsgBean getAiDialogMsgBean()
    {
        return aiDialogMsgBean;
    }

    public AiExpandKeywordBean getAiExpandKeywordBean()
    {
        return aiExpandKeywordBean;
    }

    public List<AiSearchDataBean> getAiSearchDataBeanList()
    {
        return aiSearchDataBeanList;
    }

    public List<AiKeywordBean> getFiltrateTextList()
    {
        return filtrateTextList;
    }

    public int getGetDataType()
    {
        return getDataType;
    }

    public Map<String, Object> getMap()
    {
        return map;
    }

    public List<String> getProducts()
    {
        return products;
    }

    public String getText()
    {
        return text;
    }

    public boolean isReload()
    {
        return isReload;
    }

    public void setAiDialogMsgBean(AiDialogMsgBean aiDialogMsgBean)
    {
        this.aiDialogMsgBean = aiDialogMsgBean;
    }

    public void setAiExpandKeywordBean(AiExpandKeywordBean aiExpandKeywordBean)
    {
        this.aiExpandKeywordBean = aiExpandKeywordBean;
    }

    public void setAiSearchDataBeanList(List<AiSearchDataBean> aiSearchDataBeanList)
    {
        this.aiSearchDataBeanList = aiSearchDataBeanList;
    }

    public void setFiltrateTextList(List<AiKeywordBean> filtrateTextList)
    {
        this.filtrateTextList = filtrateTextList;
    }

    /**
     * Returns this, like setText, so that construction can be chained.
     */
    public AiSearchChatBean setGetDataType(int getDataType)
    {
        this.getDataType = getDataType;
        return this;
    }

    public void setMap(Map<String, Object> map)
    {
        this.map = map;
    }

    public void setMsgId(String msgId)
    {
        this.msgId = msgId;
    }

    public void setProduct(String product)
    {
        this.product = product;
    }

    public void setProducts(List<String> products)
    {
        this.products = products;
    }

    public void setReload(boolean reload)
    {
        isReload = reload;
    }

    public AiSearchChatBean setText(String text)
    {
        this.text = text;
        return this;
    }
}
