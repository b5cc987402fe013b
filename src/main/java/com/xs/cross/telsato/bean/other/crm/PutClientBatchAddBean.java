/*
 * Collects platform ids and online company beans under one platform type and an optional company
 * id. The ids come from a constructor or from addPid, which returns this for chaining.
 */
package com.xs.cross.telsato.bean.other.crm;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PutClientBatchAddBean implements Serializable {
    String companyId;
    List<PutFirmOnLineBean> companyList;
    List<String> platformIdList;
    int platformType;

    public PutClientBatchAddBean() {
    }

    /**
     * Adds platformId to the new list as given, without the empty check that addPid applies.
     */
    public PutClientBatchAddBean(int platformType, String platformId) {
        ArrayList<String> platformIds = new ArrayList<>();
        this.platformIdList = platformIds;
        platformIds.add(platformId);
        this.platformType = platformType;
    }

    public void addOnLineBeans(PutFirmOnLineBean putFirmOnLineBean) {
        if (this.companyList == null) {
            this.companyList = new ArrayList<>();
        }
        this.companyList.add(putFirmOnLineBean);
    }

    /**
     * Skips ids that TextUtils.isEmpty reports as null or empty and creates the list on first use;
     * for example, addPid("a").addPid("") leaves one id.
     */
    public PutClientBatchAddBean addPid(String pid) {
        if (!TextUtils.isEmpty(pid)) {
            if (this.platformIdList == null) {
                this.platformIdList = new ArrayList<>();
            }
            this.platformIdList.add(pid);
        }
        return this;
    }

    public int getPlatformType() {
        return this.platformType;
    }

    public PutClientBatchAddBean setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public void setCompanyList(List<PutFirmOnLineBean> companyList) {
        this.companyList = companyList;
    }

    public PutClientBatchAddBean setPlatformType(int platformType) {
        this.platformType = platformType;
        return this;
    }

    /**
     * Stores the given list itself, so later addPid calls append to the caller's list.
     */
    public PutClientBatchAddBean(int platformType, List<String> platformIdList) {
        this.platformIdList = platformIdList;
        this.platformType = platformType;
    }
}
