/*
 * Holds one chat record: ids, owning user and org, timestamps, model, title and int flags, plus a
 * content string that getcBean turns into a nested CBean when first asked. Every other field is
 * plain storage, filled through setters or a JSON mapper. The parsed CBean is cached in the cBean
 * field, so content must be in place before the first getcBean call, because a later change to
 * content does not reach the cached object.
 */
package com.xs.cross.telsato.bean.home.ai;

import unnamed.JsonUtils2;

import java.io.Serializable;
import java.util.List;

public class AiChatRecordBean implements Serializable
{
    private String content;
    /**
     * Cache of the parsed content. It is null until getcBean first runs and has no setter, so only
     * getcBean or code in the same package assigns it.
     */
    CBean cBean;
    private long createTime;
    private String createUser;
    private String id;
    private int isTop;
    private String model;
    private String orgId;
    private String remark;
    private long removed;
    private int scene;
    private int status;
    private String title;
    private long token;
    private int type;
    private long updateTime;
    private String updateUser;
    private String userId;

    /**
     * Parses content with JsonUtils2 on the first call and returns the same object on later calls.
     * When parsing yields null, an empty CBean is stored instead, so callers always get a non-null
     * object whose ints read 0 and whose strings and sources are null. The empty fallback is
     * cached too, so a later setContent does not cause a new parse.
     */
    public CBean getcBean()
    {
        if(cBean == null)
            cBean = JsonUtils2.parseJson(content, CBean.class);
        if(cBean == null)
            cBean = new CBean();
        return cBean;
    }

    public String getContent()
    {
        return content;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public String getCreateUser()
    {
        return createUser;
    }

    public String getId()
    {
        return id;
    }

    public int getIsTop()
    {
        return isTop;
    }

    public String getModel()
    {
        return model;
    }

    public String getOrgId()
    {
        return orgId;
    }

    public String getRemark()
    {
        return remark;
    }

    public long getRemoved()
    {
        return removed;
    }

    public int getScene()
    {
        return scene;
    }

    public int getStatus()
    {
        return status;
    }

    public String getTitle()
    {
        return title;
    }

    public long getToken()
    {
        return token;
    }

    public int getType()
    {
        return type;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    public String getUpdateUser()
    {
        return updateUser;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser)
    {
        this.createUser = createUser;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIsTop(int isTop)
    {
        this.isTop = isTop;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public void setOrgId(String orgId)
    {
        this.orgId = orgId;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setRemoved(long removed)
    {
        this.removed = removed;
    }

    public void setScene(int scene)
    {
        this.scene = scene;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setToken(long token)
    {
        this.token = token;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser)
    {
        this.updateUser = updateUser;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * Shape of the JSON held in the outer record's content: text, device type, continuation and
     * reload flags kept as ints, a list of integer sources, and a type. Instances come from
     * JsonUtils2.parseJson in getcBean or from the default constructor.
     */
    public static class CBean implements Serializable
    {
        private String content;
        private int deviceType;
        private int isContinued;
        private int isReload;
        /**
         * Unlike its neighbours this field is package-private. It stays null when the JSON carries
         * no sources, so check it before iterating.
         */
        List<Integer> sources;
        private int type;

        public String getContent()
        {
            return content;
        }

        public int getDeviceType()
        {
            return deviceType;
        }

        public int getIsContinued()
        {
            return isContinued;
        }

        public int getIsReload()
        {
            return isReload;
        }

        public List<Integer> getSources()
        {
            return sources;
        }

        public int getType()
        {
            return type;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public void setDeviceType(int deviceType)
        {
            this.deviceType = deviceType;
        }

        public void setIsContinued(int isContinued)
        {
            this.isContinued = isContinued;
        }

        public void setIsReload(int isReload)
        {
            this.isReload = isReload;
        }

        public void setSources(List<Integer> sources)
        {
            this.sources = sources;
        }

        public void setType(int type)
        {
            this.type = type;
        }
    }

}
