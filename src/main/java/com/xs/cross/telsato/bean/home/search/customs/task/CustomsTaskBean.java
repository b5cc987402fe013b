/*
 * Describes one customs monitoring task, including its product, origin and arrival filters, its
 * status and its latest issue. Most members simply get and set fields. getProductText joins the
 * product list once and caches the result, and isDeleted and isMonitoring turn the status code
 * into booleans. CustomsSmartSubscriptionBean reads getId from this class to fill its own taskId.
 */
package com.xs.cross.telsato.bean.home.search.customs.task;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils;

public class CustomsTaskBean implements Serializable {

    private List<Integer> arrivalCountryIdList;
    private String arrivalCountryText;
    private long createTime;
    /**
     * No setter is declared for generateDate or taskId in this class, so only field access or
     * serialization can fill them.
     */
    private String generateDate;
    private int id;
    private String latestIssueGenerateDate;
    private String latestIssueTaskKey;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it without the
     * getter.
     */
    int maxW;
    private int newUpdateCount;
    private long newestTradeTime;
    private List<Integer> originCountryIdList;
    private String originCountryText;
    private int platform;
    private List<String> productList;
    private String productText;
    private int searchType;
    private int status;
    private int taskId;
    private String taskKey;
    private String taskName;

    /**
     * The joined text is cached on the first call, so a later setProductList does not change it. A
     * null list gives "", while an empty list is passed to joinCommas like any other list.
     */
    public String getProductText() {
        if (productText == null) {
            if(productList != null) {
                productText = StringUtils.joinCommas(productList);
            } else{
                productText = "";
            }
        }
        return productText;
    }

    public List<Integer> getArrivalCountryIdList() {
        return arrivalCountryIdList;
    }

    public String getArrivalCountryText() {
        return arrivalCountryText;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getGenerateDate() {
        return generateDate;
    }

    public int getId() {
        return id;
    }

    public String getLatestIssueGenerateDate() {
        return latestIssueGenerateDate;
    }

    public String getLatestIssueTaskKey() {
        return latestIssueTaskKey;
    }

    public int getMaxW() {
        return maxW;
    }

    public int getNewUpdateCount() {
        return newUpdateCount;
    }

    public long getNewestTradeTime() {
        return newestTradeTime;
    }

    public List<Integer> getOriginCountryIdList() {
        return originCountryIdList;
    }

    public String getOriginCountryText() {
        return originCountryText;
    }

    public int getPlatform() {
        return platform;
    }

    public List<String> getProductList() {
        return productList;
    }

    public int getSearchType() {
        return searchType;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * Status 2 means deleted and status 1 means monitoring. Any other status makes both isDeleted
     * and isMonitoring return false.
     */
    public boolean isDeleted(){
        return status == 2;
    }

    public boolean isMonitoring(){
        return status == 1;
    }

    public void setArrivalCountryIdList(List<Integer> arrivalCountryIdList) {
        this.arrivalCountryIdList = arrivalCountryIdList;
    }

    public void setArrivalCountryText(String arrivalCountryText) {
        this.arrivalCountryText = arrivalCountryText;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatestIssueGenerateDate(String latestIssueGenerateDate) {
        this.latestIssueGenerateDate = latestIssueGenerateDate;
    }

    public void setLatestIssueTaskKey(String latestIssueTaskKey) {
        this.latestIssueTaskKey = latestIssueTaskKey;
    }

    public void setMaxW(int maxW) {
        this.maxW = maxW;
    }

    public void setNewUpdateCount(int newUpdateCount) {
        this.newUpdateCount = newUpdateCount;
    }

    public void setNewestTradeTime(long newestTradeTime) {
        this.newestTradeTime = newestTradeTime;
    }

    public void setOriginCountryIdList(List<Integer> originCountryIdList) {
        this.originCountryIdList = originCountryIdList;
    }

    public void setOriginCountryText(String originCountryText) {
        this.originCountryText = originCountryText;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setProductList(List<String> productList) {
        this.productList = productList;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
