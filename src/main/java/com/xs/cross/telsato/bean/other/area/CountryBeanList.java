/*
 * Wraps a lazily created list of countries and converts it to and from MyTypeBean entries.
 * getMyList wraps each country with its display name as text and the country itself as the
 * attached object. setMyList reverses this and keeps only entries whose object is a CountryBean.
 */
package com.xs.cross.telsato.bean.other.area;

import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.SelectOptionUtils;

public class CountryBeanList implements Serializable {
    List<CountryBean> list;

    public List<CountryBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public List<MyTypeBean> getMyList(){
        List<MyTypeBean> myArr = new ArrayList<>();
        for (CountryBean bean:getList()){
            myArr.add(new MyTypeBean().setText(bean.getName()).setObject(bean));
        }
        return myArr;
    }
    /**
     * True when every country is global according to SelectOptionUtils.isGlobalCountry, and also
     * when the list is empty; the first non-global country ends the loop with false.
     */
    public boolean isNoCountry(){
        boolean isNo = true;
        for (CountryBean bean:getList()){
            if (!SelectOptionUtils.isGlobalCountry(bean)) {
                isNo = false;
                break;
            }
        }
        return isNo;
    }
    /**
     * Builds a fresh list and swaps it in. A round trip through getMyList and then setMyList keeps
     * the same CountryBean instances in order.
     */
    public void setMyList(List<MyTypeBean> myArr) {
        List<CountryBean> countryArr = new ArrayList<>();
        for (MyTypeBean bean:myArr){
            // instanceof is false for a null object, so entries without an attached object are
            // dropped along with those of other types.
            if (bean.getObject() instanceof CountryBean){
                countryArr.add((CountryBean) bean.getObject());
            }
        }
        setList(countryArr);
    }

    public CountryBeanList setList(List<CountryBean> list) {
        this.list = list;
        return this;
    }
}
