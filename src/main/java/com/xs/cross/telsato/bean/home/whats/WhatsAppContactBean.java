/*
 * Holds one chat contact as a serializable bean and derives four views from its raw fields: the
 * time left in a 24-hour chat window, a PutSendInfoBean parsed with Gson from the info JSON, a
 * display country with its offset looked up through SelectOptionUtils, and a display name.
 * infoBean, showCountry and dif are filled lazily and then reused. The setters do not clear them,
 * so they keep values computed from earlier data. dif reads 0 until getShowCountry or initTimezone
 * has run.
 */
package com.xs.cross.telsato.bean.home.whats;

import com.google.gson.Gson;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.put.PutSendInfoBean;

import java.io.Serializable;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class WhatsAppContactBean implements Serializable {
    private String contactAvatar;
    private String contactName;
    private String contactNickname;
    private String contactShortname;
    private int contactStatus;
    private String country;
    private long createTime;
    private String createUser;
    /**
     * Written only by initTimezone. It has no setter, and getDif returns 0 until a country lookup
     * has happened.
     */
    private int dif;
    private int hasHistory;
    private String id;
    /**
     * JSON text parsed by getInfoBean. Calling setInfo after infoBean is cached does not reparse
     * it.
     */
    private String info;
    private String infoExt;
    private int isBlock;
    private int isClear;
    private int isCompleteSession;
    private int isHide;
    private int isMark;
    private int isPersonal;
    private int isTop;
    private int isTransfer;
    private int isTrial;

    /**
     * Public field with no accessor, and nothing in this class reads it.
     */
    public boolean isUpDateInfo;

    private int isWait;
    private String lastMsg;
    private long lastMsgTime;
    private long lastReceiveTime;
    private long lastSeenTime;
    private long lastSendTime;//最後一次發送時間
    /**
     * Kept as given by the setter. getChatRemainingTime and getLastSessionTime multiply it by
     * 1000, so it is treated as seconds while the getter returns milliseconds. Passing
     * getLastSessionTime() back into setLastSessionTime therefore scales it a second time.
     */
    private long lastSessionTime;


    private String metaAvatar;
    private String metaName;
    private long msgUnread;
    private String orgId;
    private String phone;
    private long platform;
    private String platformId;
    private String platformName;
    private long priceBusiness;
    private long pricePerson;
    private long receiveTime;
    private String remark;
    private long removed;
    private String searchId;
    private long sendTime;
    private String senderId;
    private String senderName;
    /**
     * Lazily set by initTimezone. It is never null once filled, which stops getShowCountry from
     * repeating the lookup.
     */
    private String showCountry;
    private int source;
    private int status;
    private long updateTime;
    private String updateUser;
    private String userId;


    /**
     * Picks lastReceiveTime when contactStatus is 2 and lastSessionTime otherwise, treats that
     * value as seconds, and adds 24 hours in milliseconds. For example, lastReceiveTime=1,000,000
     * gives a limit of 1,086,400,000 ms, and at now=1,050,000,000 the result is 36,400,000 ms,
     * about 10.1 hours. The result is negative once the window has passed. A zero base time gives
     * a large negative value.
     */
    public long getChatRemainingTime() {
        long limitTime;
        long currTime;
        // 24-hour window after the last received message or the last session
        if(contactStatus == 2) {
            // 24*60*60*1000 is 86,400,000, which fits in an int. The seconds value is a long, so
            // multiplying it by 1000 is done in long.
            limitTime = (lastReceiveTime * 1000) + (24 * 60 * 60 * 1000);
            currTime = System.currentTimeMillis();
        }else {
            limitTime = (lastSessionTime * 1000) + (24 * 60 * 60 * 1000);
            currTime = System.currentTimeMillis();
        }
        return limitTime - currTime;
    }

    /**
     * Package-private cache for getInfoBean. It is null until the first call.
     */
    PutSendInfoBean infoBean;


    /**
     * Parses info once. Gson returns null for null input. Malformed JSON throws, and the exception
     * is caught and printed. In every such case an empty PutSendInfoBean is stored, so the result
     * is never null and a failed parse is not retried on later calls.
     */
    public PutSendInfoBean getInfoBean() {
        if(infoBean == null) {
            try {
                infoBean = new Gson().fromJson(getInfo(), PutSendInfoBean.class);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(infoBean == null)  infoBean = new PutSendInfoBean();

        return infoBean;
    }

    /**
     * Runs the lookup only while showCountry is null. After setCountry, call initTimezone directly
     * to refresh both the display name and dif.
     */
    public String getShowCountry() {
        if(showCountry == null) { initTimezone(); }

        return showCountry;
    }

    /**
     * Candidates are the name from the parsed info JSON, then contactName, then phone. Calling
     * this also triggers getInfoBean's one-time parse.
     */
    public String getShowName() { return StringUtils.firstNonEmptyOf(getInfoBean().getName(), contactName, getPhone()); }

    /**
     * Looks up the raw country value through SelectOptionUtils, then stores the found name and its
     * integer offset. Each call overwrites both cached values.
     */
    public void initTimezone() {
        CountryBean country = SelectOptionUtils.findCountryByNameOrCode(this.country, true);
        showCountry = country.getName();
        dif = country.getDifInt();

        // A null name becomes "". Otherwise getShowCountry would repeat the lookup on every call.
        if(showCountry == null) { showCountry = ""; }
    }

    public String getContactAvatar() { return contactAvatar; }

    public String getContactName() { return contactName; }

    public String getContactNickname() { return contactNickname; }

    public String getContactShortname() { return contactShortname; }

    public int getContactStatus() { return contactStatus; }

    public String getCountry() { return country; }

    public long getCreateTime() { return createTime; }

    public String getCreateUser() { return createUser; }

    public int getDif() { return dif; }
    public int getHasHistory() { return hasHistory; }

    public String getId() { return id; }

    public String getInfo() { return info; }

    public String getInfoExt() { return infoExt; }

    public int getIsBlock() { return isBlock; }

    public int getIsClear() { return isClear; }

    public int getIsCompleteSession() { return isCompleteSession; }

    public int getIsHide() { return isHide; }

    public int getIsMark() { return isMark; }

    public int getIsPersonal() { return isPersonal; }

    public int getIsTop() { return isTop; }

    public int getIsTransfer() { return isTransfer; }

    public int getIsWait() { return isWait; }

    public String getLastMsg() { return lastMsg; }

    public long getLastMsgTime() { return lastMsgTime; }

    public long getLastReceiveTime() { return lastReceiveTime; }

    public long getLastSeenTime() { return lastSeenTime; }

    public long getLastSendTime() { return lastSendTime; }

    /**
     * Returns milliseconds: a stored 1,700 becomes 1,700,000. Other time getters such as
     * getLastReceiveTime return their field unscaled.
     */
    public long getLastSessionTime() { return lastSessionTime * 1000; }

    public String getMetaAvatar() { return metaAvatar; }

    public String getMetaName() { return metaName; }

    public long getMsgUnread() { return msgUnread; }

    public String getOrgId() { return orgId; }

    public String getPhone() { return phone; }

    public long getPlatform() { return platform; }

    public String getPlatformId() { return platformId; }

    public String getPlatformName() { return platformName; }

    public long getPriceBusiness() { return priceBusiness; }

    public long getPricePerson() { return pricePerson; }

    public long getReceiveTime() { return receiveTime; }

    public String getRemark() { return remark; }

    public long getRemoved() { return removed; }

    public String getSearchId() { return searchId; }

    public long getSendTime() { return sendTime; }

    public String getSenderId() { return senderId; }

    public String getSenderName() { return senderName; }

    public int getSource() { return source; }

    public int getStatus() { return status; }

    public long getUpdateTime() { return updateTime; }

    public String getUpdateUser() { return updateUser; }

    public String getUserId() { return userId; }

    /**
     * Setters store values as given. There are none for dif, showCountry, isBlock, isClear,
     * isHide, isMark, isTop, isTrial or isWait.
     */
    public void setContactAvatar(String contactAvatar) { this.contactAvatar = contactAvatar; }

    public void setContactName(String contactName) { this.contactName = contactName; }

    public void setContactNickname(String contactNickname) { this.contactNickname = contactNickname; }

    public void setContactShortname(String contactShortname) { this.contactShortname = contactShortname; }

    public void setContactStatus(int contactStatus) { this.contactStatus = contactStatus; }

    public void setCountry(String country) { this.country = country; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public void setCreateUser(String createUser) { this.createUser = createUser; }

    public void setHasHistory(int hasHistory) { this.hasHistory = hasHistory; }

    public void setId(String id) { this.id = id; }

    public void setInfo(String info) { this.info = info; }

    public void setInfoExt(String infoExt) { this.infoExt = infoExt; }

    public void setIsCompleteSession(int isCompleteSession) { this.isCompleteSession = isCompleteSession; }

    public void setIsPersonal(int isPersonal) { this.isPersonal = isPersonal; }

    public void setIsTransfer(int isTransfer) { this.isTransfer = isTransfer; }

    public void setLastMsg(String lastMsg) { this.lastMsg = lastMsg; }

    public void setLastMsgTime(long lastMsgTime) { this.lastMsgTime = lastMsgTime; }

    public void setLastReceiveTime(long lastReceiveTime) { this.lastReceiveTime = lastReceiveTime; }

    public void setLastSeenTime(long lastSeenTime) { this.lastSeenTime = lastSeenTime; }

    public void setLastSendTime(long lastSendTime) { this.lastSendTime = lastSendTime; }
    public void setLastSessionTime(long lastSessionTime) { this.lastSessionTime = lastSessionTime; }

    public void setMetaAvatar(String metaAvatar) { this.metaAvatar = metaAvatar; }

    public void setMetaName(String metaName) { this.metaName = metaName; }

    public void setMsgUnread(long msgUnread) { this.msgUnread = msgUnread; }

    public void setOrgId(String orgId) { this.orgId = orgId; }

    public void setPhone(String phone) { this.phone = phone; }

    public void setPlatform(long platform) { this.platform = platform; }

    public void setPlatformId(String platformId) { this.platformId = platformId; }

    public void setPlatformName(String platformName) { this.platformName = platformName; }

    public void setPriceBusiness(long priceBusiness) { this.priceBusiness = priceBusiness; }

    public void setPricePerson(long pricePerson) { this.pricePerson = pricePerson; }

    public void setReceiveTime(long receiveTime) { this.receiveTime = receiveTime; }

    public void setRemark(String remark) { this.remark = remark; }

    public void setRemoved(long removed) { this.removed = removed; }

    public void setSearchId(String searchId) { this.searchId = searchId; }

    public void setSendTime(long sendTime) { this.sendTime = sendTime; }

    public void setSenderId(String senderId) { this.senderId = senderId; }

    public void setSenderName(String senderName) { this.senderName = senderName; }

    public void setSource(int source) { this.source = source; }

    public void setStatus(int status) { this.status = status; }

    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    public void setUpdateUser(String updateUser) { this.updateUser = updateUser; }

    public void setUserId(String userId) { this.userId = userId; }
}
