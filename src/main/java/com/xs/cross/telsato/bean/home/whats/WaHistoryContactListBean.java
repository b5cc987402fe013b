/*
 * Holds one entry of a contact history list: contact names and avatar, country, an id, a reception
 * time and user, and the sender name. getShowName picks a display name from the three contact name
 * fields. Everything else is a plain accessor.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

import unnamed.StringUtils;

public class WaHistoryContactListBean implements Serializable {
    private String contactAvatar;
    private String contactName;
    private String contactNickname;
    private String contactShortname;
    private String country;
    /**
     * A long here, whereas WhatsAppContactBean keeps its id as a String.
     */
    private long id;
    private long receptionTime;
    private String receptionUser;
    private String senderName;

    /**
     * Passes contactName, contactNickname and contactShortname in that order to
     * StringUtils.firstNonEmptyOf. Unlike WhatsAppContactBean.getShowName, this never looks at a
     * phone number or parsed info JSON.
     */
    public String getShowName() { return StringUtils.firstNonEmptyOf(contactName, contactNickname, contactShortname); }

    public String getContactAvatar() { return contactAvatar; }
    public String getContactName() { return contactName; }
    public String getContactNickname() { return contactNickname; }
    public String getContactShortname() { return contactShortname; }
    public String getCountry() { return country; }
    public long getId() { return id; }
    public long getReceptionTime() { return receptionTime; }
    public String getReceptionUser() { return receptionUser; }
    public String getSenderName() { return senderName; }

    public void setContactAvatar(String contactAvatar) { this.contactAvatar = contactAvatar; }
    public void setContactName(String contactName) { this.contactName = contactName; }
    public void setContactNickname(String contactNickname) { this.contactNickname = contactNickname; }
    public void setContactShortname(String contactShortname) { this.contactShortname = contactShortname; }
    public void setCountry(String country) { this.country = country; }
    public void setId(long id) { this.id = id; }
    public void setReceptionTime(long receptionTime) { this.receptionTime = receptionTime; }
    public void setReceptionUser(String receptionUser) { this.receptionUser = receptionUser; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
}
