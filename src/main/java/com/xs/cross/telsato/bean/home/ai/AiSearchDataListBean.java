/*
 * Holds a list of MyTypeBean items together with an int getDataType. The class only stores these
 * values; it does not check them or supply defaults.
 */
package com.xs.cross.telsato.bean.home.ai;

import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.io.Serializable;
import java.util.List;

public class AiSearchDataListBean implements Serializable
{
    List<MyTypeBean> myTypeBeans;
    int getDataType;

    public int getGetDataType()
    {
        return getDataType;
    }

    public List<MyTypeBean> getMyTypeBeans()
    {
        return myTypeBeans;
    }

    public void setGetDataType(int getDataType)
    {
        this.getDataType = getDataType;
    }

    public void setMyTypeBeans(List<MyTypeBean> myTypeBeans)
    {
        this.myTypeBeans = myTypeBeans;
    }
}
