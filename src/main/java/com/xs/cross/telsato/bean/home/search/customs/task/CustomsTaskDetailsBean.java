/*
 * Holds the editable details of one customs task: its product, origin and arrival filters, the
 * platform, the search type and two status codes. getProductText joins the product list once and
 * caches the result, in the same way as CustomsTaskBean does. Here, platform is a String rather
 * than an int.
 */
package com.xs.cross.telsato.bean.home.search.customs.task;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils;

public class CustomsTaskDetailsBean implements Serializable {

    private List<Integer> arrivalCountryIdList;
    private String arrivalCountryText;
    private int id;
    private List<Integer> originCountryIdList;
    private String originCountryText;
    private String platform;
    private List<String> productList;
    private String productText;
    private int searchType;
    /**
     * status and taskPropertyUpdateStatus have no setters, so only field access or serialization
     * can fill them.
     */
    int status;
    private String taskName;
    int taskPropertyUpdateStatus;

    /**
     * Returns the cached text after the first call. A null product list gives "", and a later
     * setProductList does not reset the cached value.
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

    public int getId() {
        return id;
    }

    public List<Integer> getOriginCountryIdList() {
        return originCountryIdList;
    }

    public String getOriginCountryText() {
        return originCountryText;
    }

    public String getPlatform() {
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

    public String getTaskName() {
        return taskName;
    }

    /**
     * True only when taskPropertyUpdateStatus equals 1; 0 and every other value give false.
     */
    public boolean isTaskPropertyUpdateStatus(){
        return taskPropertyUpdateStatus == 1;
    }

    public void setArrivalCountryIdList(List<Integer> arrivalCountryIdList) {
        this.arrivalCountryIdList = arrivalCountryIdList;
    }

    public void setArrivalCountryText(String arrivalCountryText) {
        this.arrivalCountryText = arrivalCountryText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOriginCountryIdList(List<Integer> originCountryIdList) {
        this.originCountryIdList = originCountryIdList;
    }

    public void setOriginCountryText(String originCountryText) {
        this.originCountryText = originCountryText;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProductList(List<String> productList) {
        this.productList = productList;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
