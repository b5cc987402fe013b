/*
 * Holds an SMS draft as a flat set of fields, plus a recipient list kept two ways: tos is a JSON
 * string, and putBeanListAll is that string parsed into PutSendBean objects with Gson.
 * getPutBeanListAll parses tos on its first call and caches the result, so the two can drift
 * apart. While the cache is non-null, later setTos calls are not reparsed, and setPutBeanListAll
 * never rewrites tos. setDifTime and setSendDistZone return this so they can be chained; the other
 * setters return nothing.
 */
package com.xs.cross.telsato.bean.home.sms;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.bean.other.put.PutSendBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmsDraftBean implements Serializable{

    private long autoTime;
    private String channelId;
    private String channelKey;
    private String content;
    private long createTime;
    private String createUser;
    private long difTime;
    /**
     * id, channelId, linkId, signId, orgId and userId are Strings here, while SmsSendListBean
     * declares the same names as long.
     */
    private String id;
    private String linkId;
    private String linkName;
    private String name;
    private String orgId;
    /**
     * Parsed form of tos; it stays null until getPutBeanListAll or setPutBeanListAll fills it.
     */
    List<PutSendBean> putBeanListAll;
    private String remark;
    private int removed;
    private long sendDistTime;
    private String sendDistZone;
    private long sendTime;
    private String signId;
    private String signName;
    private String templateChannelKey;
    private String templateId;
    private String templateName;
    /**
     * Raw JSON text of the recipient list, and the only source that getPutBeanListAll parses.
     */
    private String tos;
    private int type;
    private long updateTime;
    private String updateUser;
    private String userId;

    /**
     * Returns a non-null list on every path: the parsed tos when it is non-empty and valid,
     * otherwise a new empty ArrayList. That list is stored, so callers' additions persist.
     */
    public List<PutSendBean> getPutBeanListAll() {
        if(putBeanListAll == null){
            if(!TextUtils.isEmpty(tos)){
                try {
                    // The TypeToken tells Gson the generic element type; without it the elements
                    // would not be built as PutSendBean.
                    putBeanListAll = new Gson().fromJson(tos, new TypeToken<List<PutSendBean>>() {}.getType());
                } catch (Exception e) {
                    // Malformed JSON is only logged. The list then falls back to empty, and
                    // because that empty list is cached, the bad tos is not parsed again.
                    e.printStackTrace();
                }
            }
        }
        // Also reached when tos is null or empty, or when Gson returns null, as it does for the
        // JSON text null.
        if(putBeanListAll == null){
            putBeanListAll = new ArrayList<>();
        }
        return putBeanListAll;
    }

    public long getAutoTime() {
        return autoTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelKey() {
        return channelKey;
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

    public long getDifTime() {
        return difTime;
    }

    public String getId() {
        return id;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getName() {
        return name;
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

    public long getSendDistTime() {
        return sendDistTime;
    }

    public String getSendDistZone() {
        return sendDistZone;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSignId() {
        return signId;
    }

    public String getSignName() {
        return signName;
    }

    public String getTemplateChannelKey() {
        return templateChannelKey;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTos() {
        return tos;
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

    public void setAutoTime(long autoTime) {
        this.autoTime = autoTime;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    /**
     * Returns this, unlike most setters here, so it can be chained with setSendDistZone.
     */
    public SmsDraftBean setDifTime(long difTime) {
        this.difTime = difTime;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Changes the cache only; tos keeps its old text. Passing null makes the next
     * getPutBeanListAll parse tos again.
     */
    public void setPutBeanListAll(List<PutSendBean> putBeanListAll) {
        this.putBeanListAll = putBeanListAll;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public void setSendDistTime(long sendDistTime) {
        this.sendDistTime = sendDistTime;
    }

    public SmsDraftBean setSendDistZone(String sendDistZone) {
        this.sendDistZone = sendDistZone;
        return this;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setTemplateChannelKey(String templateChannelKey) {
        this.templateChannelKey = templateChannelKey;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTos(String tos) {
        this.tos = tos;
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
