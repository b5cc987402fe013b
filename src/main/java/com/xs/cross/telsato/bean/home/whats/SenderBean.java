/*
 * Holds one sender record as a serializable bean and adds three derived views: a nested details
 * object parsed on demand from the JSON text in data, fallback display names, and a usability
 * check for personal senders. getDataBean parses data once and keeps the result in dataBean, so
 * later calls share that instance. All other members are plain field accessors.
 */
package com.xs.cross.telsato.bean.home.whats;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.JsonUtils2;
import unnamed.StringUtils;

public class SenderBean implements Serializable {
    private long createTime;
    /**
     * JSON text that getDataBean parses into SenderDataBean. Once a parsed object is cached,
     * setData does not reset dataBean, so getDataBean keeps returning the earlier object.
     */
    private String data;
    private int id;
    private int isAutoPay;
    private int isLimit;
    private int isSelfRegist;

    private int msgCount;
    private int msgLimit;
    private long msgUnread;
    private String name;
    private int nextCostAmount;
    private long nextCostTime;
    private int orgId;
    private String senderAvatar;
    private long senderCreateTime;
    private String senderId;
    private String senderName;
    private String senderShortname;
    private int senderStatus;
    private long senderValidTime;
    private int status;
    private int userId;
    private String userName;
    private String userPhone;


    /**
     * isCanUser tests this flag against the value 1. Only then do isPersonalUnbind and
     * isPersonalError affect the result.
     */
    private int isPersonal;
    /**
     * These three package-private fields have getters but no setters in this class.
     */
    int isPersonalError;
    int isPersonalUnbind;
    String personalSessionId;

    /**
     * Parses only while nothing is cached and data is non-empty. If data is null or empty, or
     * parsing gives null, a new empty SenderDataBean is stored instead, so the method never
     * returns null. For example, with data "" the first call stores an empty bean, and every later
     * call returns that same instance without parsing again.
     */
    public SenderDataBean getDataBean() {
        if (dataBean == null && !TextUtils.isEmpty(getData())) { dataBean = JsonUtils2.parseJson(getData(), SenderDataBean.class); }
        if (dataBean == null) { dataBean = new SenderDataBean(); }
        return dataBean;
    }

    /**
     * Cache filled by getDataBean. It stays null until the first call.
     */
    private SenderDataBean dataBean;

    /**
     * Passes the candidates in the order senderName, userName, userPhone. getShowName uses the
     * same helper but leaves senderName out.
     */
    public String getSenderName() { return StringUtils.firstNonEmptyOf(senderName, userName, userPhone); }
    public String getShowName() { return StringUtils.firstNonEmptyOf(userName, userPhone); }
    /**
     * Any sender whose isPersonal is not 1 is usable whatever the other flags hold. A personal one
     * needs both isPersonalUnbind and isPersonalError to be 0. For example, isPersonal=1,
     * unbind=0, error=2 gives false, while isPersonal=0, error=5 gives true.
     */
    public boolean isCanUser() { return isPersonal != 1 || (isPersonalUnbind == 0 && isPersonalError == 0); }

    public long getCreateTime() { return createTime; }
    public String getData() { return data; }
    public int getId() { return id; }
    public int getIsAutoPay() { return isAutoPay; }
    public int getIsLimit() { return isLimit; }
    public int getIsPersonal() { return isPersonal; }
    public int getIsPersonalError() { return isPersonalError; }
    public int getIsPersonalUnbind() { return isPersonalUnbind; }
    public int getIsSelfRegist() { return isSelfRegist; }
    public int getMsgCount() { return msgCount; }
    public int getMsgLimit() { return msgLimit; }
    public long getMsgUnread() { return msgUnread; }
    public String getName() { return name; }
    public int getNextCostAmount() { return nextCostAmount; }
    public long getNextCostTime() { return nextCostTime; }
    public int getOrgId() { return orgId; }
    public String getPersonalSessionId() { return personalSessionId; }
    public String getSenderAvatar() { return senderAvatar; }
    public long getSenderCreateTime() { return senderCreateTime; }
    public String getSenderId() { return senderId; }
    public String getSenderShortname() { return senderShortname; }
    public int getSenderStatus() { return senderStatus; }
    public long getSenderValidTime() { return senderValidTime; }
    public int getStatus() { return status; }
    public int getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserPhone() { return userPhone; }

    /**
     * Setters store values as given with no checks. Setting data here does not touch the cached
     * dataBean.
     */
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public void setData(String data) { this.data = data; }
    public void setId(int id) { this.id = id; }
    public void setIsAutoPay(int isAutoPay) { this.isAutoPay = isAutoPay; }
    public void setIsLimit(int isLimit) { this.isLimit = isLimit; }
    public void setIsPersonal(int isPersonal) { this.isPersonal = isPersonal; }
    public void setIsSelfRegist(int isSelfRegist) { this.isSelfRegist = isSelfRegist; }
    public void setMsgCount(int msgCount) { this.msgCount = msgCount; }
    public void setMsgLimit(int msgLimit) { this.msgLimit = msgLimit; }
    public void setMsgUnread(long msgUnread) { this.msgUnread = msgUnread; }
    public void setName(String name) { this.name = name; }
    public void setNextCostAmount(int nextCostAmount) { this.nextCostAmount = nextCostAmount; }
    public void setNextCostTime(long nextCostTime) { this.nextCostTime = nextCostTime; }
    public void setOrgId(int orgId) { this.orgId = orgId; }
    public void setSenderAvatar(String senderAvatar) { this.senderAvatar = senderAvatar; }
    public void setSenderCreateTime(long senderCreateTime) { this.senderCreateTime = senderCreateTime; }
    public void setSenderId(String senderId) { this.senderId = senderId; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public void setSenderShortname(String senderShortname) { this.senderShortname = senderShortname; }
    public void setSenderStatus(int senderStatus) { this.senderStatus = senderStatus; }
    public void setSenderValidTime(long senderValidTime) { this.senderValidTime = senderValidTime; }
    public void setStatus(int status) { this.status = status; }
    public void setUserId(int userId) { this.userId = userId; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setUserPhone(String userPhone) { this.userPhone = userPhone; }
}
