/*
 * Pairs one CustomsTaskBean with its list of matched firms, and copies the task's id into taskId
 * when the object is built.
 */
package com.xs.cross.telsato.bean.home.search.customs.task;

import java.io.Serializable;
import java.util.List;

public class CustomsSmartSubscriptionBean  implements Serializable {
    List<CustomsSmartSubscriptionFirmBean> firmBeanList;
    CustomsTaskBean taskBean;
    int taskId;

    /**
     * taskBean must not be null, because getId is called on it. taskId is read only here, so a
     * later setTaskBean does not change it.
     */
    public CustomsSmartSubscriptionBean(CustomsTaskBean taskBean){
        this.taskBean = taskBean;
        this.taskId = taskBean.getId();
    }

    public List<CustomsSmartSubscriptionFirmBean> getFirmBeanList() {
        return firmBeanList;
    }

    public CustomsTaskBean getTaskBean() {
        return taskBean;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setFirmBeanList(List<CustomsSmartSubscriptionFirmBean> firmBeanList) {
        this.firmBeanList = firmBeanList;
    }

    public void setTaskBean(CustomsTaskBean taskBean) {
        this.taskBean = taskBean;
    }

}
