/*
 * Describes one saved search record with audit fields, cursors, result counts and a params JSON
 * string. It turns that string into a SearchHistoryKeyParamsBean on demand: getParamsBean parses
 * params with Gson on first use and caches the result, and getWord reads the keyword through it.
 * Two static helpers map the record type to an icon resource and a label resource.
 */
package com.xs.cross.telsato.bean.home.search;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xs.cross.telsato.R;

import java.io.Serializable;

public class SearchHistoryKeyBean implements Serializable {

    private String id;
    private String remark;
    private String userId;
    private String orgId;
    private int removed;
    private long createTime;
    private String createUser;
    private long updateTime;
    private String updateUser;
    private String params;
    private int filterCursor;
    private int lastCursor;
    private String searchId;
    private String searchName;
    private int type; //1=搜索；2=海关；3=地图
    private int source;
    /**
     * The three counts share one declaration. sumCount and phoneCount have setters, while
     * mailCount has only a getter in this class.
     */
    private long mailCount,sumCount,phoneCount;

    public long getMailCount() {
        return mailCount;
    }

    public long getSumCount() {
        return sumCount;
    }

    public long getPhoneCount() {
        return phoneCount;
    }

    public void setPhoneCount(long phoneCount) {
        this.phoneCount = phoneCount;
    }

    public void setSumCount(long sumCount) {
        this.sumCount = sumCount;
    }

    /**
     * Parsed form of params. setParamsBean can replace it directly, and once it is non-null it is
     * returned without params being read again.
     */
    private SearchHistoryKeyParamsBean paramsBean;
    public SearchHistoryKeyParamsBean getParamsBean() {
        if(paramsBean == null){
            // Null or empty params skips parsing. Malformed JSON is caught and its stack trace
            // printed, and the bean then stays null so the fallback below applies.
            if(!TextUtils.isEmpty(getParams())){
                try {
                    paramsBean = new Gson().fromJson(getParams(),SearchHistoryKeyParamsBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        // Guarantees a non-null result by using a fresh bean whose fields are all null or 0. That
        // bean is cached, so later calls return the same instance.
        if(paramsBean == null){
            paramsBean = new SearchHistoryKeyParamsBean();
        }
        return paramsBean;
    }

    /**
     * Any type other than 2 or 3, including 1 and unknown values, gets the firm icon. For example,
     * type 3 returns the map icon.
     */
    public static int getTypeImgId(int type){
        if(type == 2){
            return R.mipmap.ic_search_record_customs;
        } else if(type == 3){
            return R.mipmap.ic_search_record_map;
        } else {
            return R.mipmap.ic_search_record_firm;
        }
    }

    /**
     * mapType is consulted only for type 3, where 0 selects the area label and any other value
     * selects the nearby label. Types other than 2 and 3 fall back to the firm label.
     */
    public static int getTypeText(int type, int mapType){
        if(type == 2){
            return R.string.search_type_customs;
        } else if(type == 3){
            if(mapType == 0){
                return R.string.search_type_map_area;
            } else {
                return R.string.search_type_map_nearby;
            }
        } else {
            return R.string.search_firm;
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getFilterCursor() {
        return filterCursor;
    }

    public String getId() {
        return id;
    }

    public int getLastCursor() {
        return lastCursor;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getParams() {
        return params;
    }

    public String getRemark() {
        return remark;
    }

    public int getRemoved() {
        return removed;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getSearchName() {
        return searchName;
    }

    public int getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Goes through getParamsBean, so it may trigger the parse. It returns null when params is
     * empty or malformed, because the fallback bean has no word set.
     */
    public String getWord() {return getParamsBean().getWord();}

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setFilterCursor(int filterCursor) {
        this.filterCursor = filterCursor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastCursor(int lastCursor) {
        this.lastCursor = lastCursor;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setParamsBean(SearchHistoryKeyParamsBean paramsBean) {
        this.paramsBean = paramsBean;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
