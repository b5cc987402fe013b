/*
 * Bundles the inputs of one batch client operation: whether it concerns firms, a platform type,
 * and one of a selection list, a single id or a list of PutClientBatchAddBean, each set by its own
 * constructor. Online beans can be collected with addOnLineBeans, and an HttpCallback can be
 * attached through setOnFinish. Most setters return this, so a bean can be built in one chain.
 */
package com.xs.cross.telsato.bean.other.crm;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HClientBatchBean implements Serializable {
    List<PutClientBatchAddBean> batchAddBean;
    String companyId;
    String id;
    boolean isFirm;
    Callbacks.HttpCallback onFinish;
    List<PutFirmOnLineBean> onLineBeans;
    int platformType;
    List<MyTypeBean> selectList;

    public HClientBatchBean(boolean isFirm, List<MyTypeBean> selectList, int platformType) {
        this.isFirm = isFirm;
        this.selectList = selectList;
        this.platformType = platformType;
    }

    /**
     * Creates the list on first use, so callers need not call setOnLineBeans first; entries are
     * appended as given, null included.
     */
    public void addOnLineBeans(PutFirmOnLineBean putFirmOnLineBean) {
        if (this.onLineBeans == null) {
            this.onLineBeans = new ArrayList<>();
        }
        this.onLineBeans.add(putFirmOnLineBean);
    }

    public List<PutClientBatchAddBean> getBatchAddBean() {
        return this.batchAddBean;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public String getId() {
        return this.id;
    }

    public Callbacks.HttpCallback getOnFinish() {
        return this.onFinish;
    }

    public List<PutFirmOnLineBean> getOnLineBeans() {
        return this.onLineBeans;
    }

    public int getPlatformType() {
        return this.platformType;
    }

    public List<MyTypeBean> getSelectList() {
        return this.selectList;
    }

    public boolean isFirm() {
        return this.isFirm;
    }

    public HClientBatchBean setBatchAddBean(List<PutClientBatchAddBean> batchAddBean) {
        this.batchAddBean = batchAddBean;
        return this;
    }

    public HClientBatchBean setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public HClientBatchBean setOnFinish(Callbacks.HttpCallback onFinish) {
        this.onFinish = onFinish;
        return this;
    }

    /**
     * Unlike the other setters it returns void, so it ends a chain, and it replaces any list built
     * up by addOnLineBeans.
     */
    public void setOnLineBeans(List<PutFirmOnLineBean> onLineBeans) {
        this.onLineBeans = onLineBeans;
    }

    public HClientBatchBean setPlatformType(int platformType) {
        this.platformType = platformType;
        return this;
    }

    public HClientBatchBean setSelectList(List<MyTypeBean> selectList) {
        this.selectList = selectList;
        return this;
    }

    /**
     * Leaves selectList and batchAddBean null, so this form carries only the id.
     */
    public HClientBatchBean(boolean isFirm, int platformType, String id) {
        this.isFirm = isFirm;
        this.platformType = platformType;
        this.id = id;
    }

    /**
     * Leaves platformType at 0 and selectList null; each PutClientBatchAddBean carries its own
     * platformType.
     */
    public HClientBatchBean(boolean isFirm, List<PutClientBatchAddBean> batchAddBean) {
        this.isFirm = isFirm;
        this.batchAddBean = batchAddBean;
    }
}
