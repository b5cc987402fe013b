/*
 * Holds a single VipCostBean, set at construction and replaceable through a setter that returns
 * the same instance so calls can be chained.
 */
package com.xs.cross.telsato.bean.other.event;

import com.xs.cross.telsato.bean.main.my.money.VipCostBean;

public class HintVipBus {
    VipCostBean bean;

    public HintVipBus(VipCostBean bean) {
        this.bean = bean;
    }

    public VipCostBean getBean() {
        return bean;
    }

    public HintVipBus setBean(VipCostBean bean) {
        this.bean = bean;
        return this;
    }
}
