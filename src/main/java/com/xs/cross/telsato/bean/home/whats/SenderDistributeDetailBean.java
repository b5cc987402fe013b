/*
 * Describes how one sender is set up for distribution. It holds a sender id, two integer settings
 * and a list of per-user entries, each entry being the nested UserBean. Every member is a plain
 * accessor with no derived logic.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;
import java.util.List;

public class SenderDistributeDetailBean implements Serializable {

    private int isOpenPriority;
    private int receptType;
    private int senderId;
    /**
     * Null until set. getSenderList returns this same list, so callers that change it change the
     * bean.
     */
    private List<UserBean> senderList;

    public int getIsOpenPriority() { return isOpenPriority; }

    public int getReceptType() { return receptType; }

    public int getSenderId() { return senderId; }

    public List<UserBean> getSenderList() { return senderList; }

    public void setIsOpenPriority(int isOpenPriority) { this.isOpenPriority = isOpenPriority; }

    public void setReceptType(int receptType) { this.receptType = receptType; }

    public void setSenderId(int senderId) { this.senderId = senderId; }

    public void setSenderList(List<UserBean> senderList) { this.senderList = senderList; }

    /**
     * One user entry in senderList. Its senderId is a long, while the outer class keeps senderId
     * as an int.
     */
    public static class UserBean {
        private long senderId;

        private int status;
        private int userId;
        private String userName;

        public long getSenderId() { return senderId; }

        public int getStatus() { return status; }

        public int getUserId() { return userId; }

        public String getUserName() { return userName; }

        public void setSenderId(long senderId) { this.senderId = senderId; }

        public void setStatus(int status) { this.status = status; }

        public void setUserId(int userId) { this.userId = userId; }

        public void setUserName(String userName) { this.userName = userName; }
    }
}
