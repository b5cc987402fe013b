/*
 * Holds a record whose text can span several pages and is shown as a view-typed list item, with
 * viewType passed to SViewTypeBean. getContentList builds the pages once: first the strings parsed
 * from subContent as a JSON list, then content as the last page. currentPage is 1-based and picks
 * which page getText reads and setText extends. The page list is cached, so setContent or
 * setSubContent after the first read does not change it. Only setContentList can replace or clear
 * the cache.
 */
package com.xs.cross.telsato.bean.home.ai;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.other.lmy.SViewTypeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils2;
import unnamed.StringUtils;

public class AiTutorBean extends SViewTypeBean {
    private String content;
    /**
     * Page cache built lazily by getContentList; null means it has not been built yet.
     */
    List<String> contentList;
    private long createTime;
    private String createUser;
    private String id;
    private String model;
    private String orgId;
    private String remark;
    private int removed;
    private int scene;


    private String subContent;
    private int subNumb;
    private int token;
    private String topicId;
    private int type;
    private long updateTime;
    private String updateUser;
    private String userId;
    int getDataType = 2;
    /**
     * Page numbers start at 1, so page 1 maps to index 0 of contentList.
     */
    int currentPage = 1;
    private int status;

    public AiTutorBean(int viewType) {
        super(viewType);
    }

    public List<String> getContentList() {
        if (contentList==null){
            contentList = new ArrayList<>();
            // A null or empty subContent yields only the content page. For example, subContent
            // ["a","b"] with content "c" gives pages a, b, c, so c is page 3.
            if (!TextUtils.isEmpty(subContent)){
                List<String> list = JsonUtils2.parseListOfClass(subContent, String.class);
                contentList.addAll(list);
            }
            // content is appended last even when it is null, so a built list has at least one
            // entry.
            contentList.add(content);
        }
        return contentList;
    }

    public String getText() {
        // currentPage must be between 1 and the page count, or get throws
        // IndexOutOfBoundsException. With 3 pages, page 3 reads index 2.
        int position = getCurrentPage() - 1;
        String item = getContentList().get(position);
        return item;
    }


    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getGetDataType() {
        return getDataType;
    }

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getRemark() {
        return remark;
    }

    public int getRemoved() {
        return removed;
    }

    public int getScene() {
        return scene;
    }

    public int getStatus() {
        return status;
    }

    public String getSubContent() {
        return subContent;
    }

    public int getSubNumb() {
        return subNumb;
    }

    public int getToken() {
        return token;
    }

    public String getTopicId() {
        return topicId;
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
     * Returns this for chaining. It does not change a contentList that is already built.
     */
    public AiTutorBean setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Passing null makes the next getContentList rebuild the pages from subContent and content.
     */
    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public AiTutorBean setGetDataType(int getDataType) {
        this.getDataType = getDataType;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setSubNumb(int subNumb) {
        this.subNumb = subNumb;
    }

    /**
     * Builds the page list first if needed, then joins the current page with content through
     * StringUtils.concatNonBlank. The result is written back in place, so repeated calls keep
     * growing the same page. The same currentPage bounds as getText apply.
     */
    public AiTutorBean setText(String content) {
        int position = currentPage - 1;
        String newString = StringUtils.concatNonBlank(getContentList().get(position), content);
        getContentList().set(position, newString);
        return this;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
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
