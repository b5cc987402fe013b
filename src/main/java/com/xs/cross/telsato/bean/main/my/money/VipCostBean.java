/*
 * Describes a membership price offer: the inherited payment fields plus messages, level data and a
 * list of options. A caller picks an option by index, and getBean merges the shared payment code,
 * name and type with that option's amounts into a new PayCostVipBean. getVipOptionsBean is the
 * bounds-checked accessor that both getBean and getDiscountText go through. Each option builds its
 * list of added benefits from a JSON string the first time that list is asked for.
 */
package com.xs.cross.telsato.bean.main.my.money;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils2;
import unnamed.LoginUtils;
import unnamed.StringUtils;

public class VipCostBean extends PayCostVipBean
{

    /**
     * msg0 takes priority over msg in getMsgText unless msg0 is empty or the literal "success".
     */
    String msg,msg0;
    int vipGroupType,vipLevel,renewStatus;
    /**
     * May be null; getVipOptionsBean treats null the same as an empty list.
     */
    List<VipOptionsBean>vipOptions;

    /**
     * Only code, name, type, both amounts, renewAmount and payIdx are copied; every other field
     * keeps its default, such as payNumb 1. When pos is out of range the amounts stay 0 and payIdx
     * stays null, so the result is never null but may carry no prices.
     */
    public PayCostVipBean getBean(int pos) {
        PayCostVipBean bean=new PayCostVipBean();
        bean.setPayCode(getPayCode());
        bean.setPayName(getPayName());
        bean.setPayType(getPayType());

        VipOptionsBean vipOptionsBean=getVipOptionsBean(pos);
        if (vipOptionsBean != null) {
            bean.setPayAmount(vipOptionsBean.getPayAmount());
            bean.setOrigAmount(vipOptionsBean.getOrigAmount());
            bean.setPayIdx(vipOptionsBean.getIdx());
            bean.setRenewAmount(vipOptionsBean.getRenewAmount());
        }
        return bean;
    }

    /**
     * Serializable, unlike the enclosing class, so an option can be serialized on its own.
     */
    public static class VipOptionsBean implements Serializable {
        Integer idx;
        long withDay,payAmount,origAmount,addAmount,renewAmount,upgradeAmount;
        String tip,name,openText,renewText,upgradeText,upgrade2Text,addProfits,discountText;
        /**
         * Must equal 1 for getAddProfitsList to parse addProfits at all.
         */
        int addInsure;

        /**
         * Built once by getAddProfitsList and then reused.
         */
        List<MyTypeBean>addProfitsList;

        public List<MyTypeBean> getAddProfitsList() {
            // The list is created before any check, so a blank addProfits or an addInsure other
            // than 1 yields an empty cached list rather than null, and later calls never parse
            // again.
            if (addProfitsList == null) {
                addProfitsList = new ArrayList<>();

                if (!StringUtils.isBlank(addProfits) && addInsure == 1) {
                    List<AddProfitsBean> list = JsonUtils2.parseListOfClass(addProfits, AddProfitsBean.class);

                    for (int n = 0; n < list.size(); n++) {
                        // skip entries whose text is filtered out
                        if (!LoginUtils.shouldFilter() || !LoginUtils.isFiltered(list.get(n).getTxt())) {
                            // An entry is kept when filtering is off or its txt is not filtered;
                            // each kept entry is wrapped in a MyTypeBean.
                            addProfitsList.add(new MyTypeBean().setObject(list.get(n)));
                        }
                    }
                }
            }
            return addProfitsList;
        }

        public long getAddAmount() {
            return addAmount;
        }

        public String getAddProfits() {
            return addProfits;
        }

        public String getDiscountText() {
            return discountText;
        }

        public Integer getIdx() {
            return idx;
        }

        public String getName() {
            return name;
        }

        public String getOpenText() {
            return openText;
        }

        public long getOrigAmount() {
            return origAmount;
        }

        public long getPayAmount() {
            return payAmount;
        }

        public long getRenewAmount() {
            return renewAmount;
        }

        public String getRenewText() {
            return renewText;
        }

        public String getTip() {
            return tip;
        }

        public String getUpgrade2Text() {
            return upgrade2Text;
        }

        public long getUpgradeAmount() {
            return upgradeAmount;
        }

        public String getUpgradeText() {
            return upgradeText;
        }

        public long getWithDay() {
            return withDay;
        }

        public void setIdx(Integer idx) {
            this.idx = idx;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrigAmount(long origAmount) {
            this.origAmount = origAmount;
        }

        public void setPayAmount(long payAmount) {
            this.payAmount = payAmount;
        }

        public void setRenewAmount(long renewAmount) {
            this.renewAmount = renewAmount;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setUpgradeAmount(long upgradeAmount) {
            this.upgradeAmount = upgradeAmount;
        }

        public void setWithDay(long withDay) {
            this.withDay = withDay;
        }
    }

    /**
     * Returns null both for an out-of-range position and for an option that has no discount text.
     */
    public String getDiscountText(int position) {
        VipOptionsBean vipOptionsBean=getVipOptionsBean(position);
        if (vipOptionsBean != null) {
            return vipOptionsBean.getDiscountText();
        }
        return null;
    }

    public String getMsgText() {
        // Example: msg0 "success" with msg "ok" gives "ok"; msg0 "expired" gives "expired"; a null
        // or empty msg0 gives msg.
        if (!TextUtils.isEmpty(msg0) && !"success".equals(msg0)) {
            return msg0;
        }else{
            return msg;
        }
    }

    public VipOptionsBean getVipOptionsBean(int position) {
        // With 3 options, positions 0 to 2 return an entry, while -1 and 3 return null instead of
        // throwing.
        if (vipOptions == null || position<0 || position>=vipOptions.size()) {
            return null;
        }
        return vipOptions.get(position);
    }

    public String getMsg() {
        return msg;
    }

    public int getRenewStatus() {
        return renewStatus;
    }

    public int getVipGroupType() {
        return vipGroupType;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * Returns the field itself, possibly null, so changes the caller makes to the list are seen by
     * getBean.
     */
    public List<VipOptionsBean> getVipOptionsBeans() {
        return vipOptions;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg0(String msg0) {
        this.msg0 = msg0;
    }

    public void setRenewStatus(int renewStatus) {
        this.renewStatus = renewStatus;
    }

    public void setVipGroupType(int vipGroupType) {
        this.vipGroupType = vipGroupType;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }


}
