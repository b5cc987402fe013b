package com.xs.cross.telsato.bean.home.mailbox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**邮箱列表数量配置
 *
 */
public class MailboxNumBean implements Serializable {
	List<NumBean> groupUnreadNumList;//各组标签未读数量
	List<NumBean> unreadNumList;//各邮箱未读数量
	long draftCount;//草稿数量
	long snoozedExpireCount;//贪睡到期数量
	long snoozedUnexpiredCount;//贪睡未到期数量
	long spamUnreadCount;//垃圾邮件未读数量
	long totalGroupUnreadNum;//总组标签未读数量
	long totalUnreadNum;//全部邮箱未读数量

	public List<NumBean> getGroupUnreadNumList() {
		if (groupUnreadNumList == null) {
			groupUnreadNumList = new ArrayList<>();
		}
		return groupUnreadNumList;
	}

	public List<NumBean> getUnreadNumList() {
		if (unreadNumList == null) {
			unreadNumList = new ArrayList<>();
		}
		return unreadNumList;
	}

	public long getDraftCount() {
		return draftCount;
	}

	public long getSnoozed() {
		return snoozedExpireCount + snoozedUnexpiredCount;
	}

	public long getSnoozedExpireCount() {
		return snoozedExpireCount;
	}

	public long getSnoozedUnexpiredCount() {
		return snoozedUnexpiredCount;
	}

	public long getSpamUnreadCount() {
		return spamUnreadCount;
	}

	public long getTotalGroupUnreadNum() {
		return totalGroupUnreadNum;
	}

	public long getTotalUnreadNum() {
		return totalUnreadNum;
	}

	public void setDraftCount(long draftCount) {
		this.draftCount = draftCount;
	}

	public void setGroupUnreadNumList(List<NumBean> groupUnreadNumList) {
		this.groupUnreadNumList = groupUnreadNumList;
	}

	public void setSnoozedExpireCount(long snoozedExpireCount) {
		this.snoozedExpireCount = snoozedExpireCount;
	}

	public void setSnoozedUnexpiredCount(long snoozedUnexpiredCount) {
		this.snoozedUnexpiredCount = snoozedUnexpiredCount;
	}

	public void setSpamUnreadCount(long spamUnreadCount) {
		this.spamUnreadCount = spamUnreadCount;
	}

	public void setTotalGroupUnreadNum(long totalGroupUnreadNum) {
		this.totalGroupUnreadNum = totalGroupUnreadNum;
	}

	public void setTotalUnreadNum(long totalUnreadNum) {
		this.totalUnreadNum = totalUnreadNum;
	}

	public void setUnreadNumList(List<NumBean> unreadNumList) {
		this.unreadNumList = unreadNumList;
	}

	public static class NumBean {
		String configId, groupId;
		long unreadNum;

		public String getConfigId() {
			return configId;
		}

		public String getGroupId() {
			return groupId;
		}

		public long getUnreadNum() {
			return unreadNum;
		}

		public void setConfigId(String configId) {
			this.configId = configId;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public void setUnreadNum(long unreadNum) {
			this.unreadNum = unreadNum;
		}
	}
}
