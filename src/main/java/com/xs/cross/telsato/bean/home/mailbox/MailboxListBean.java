/*
 * Represents one mail in the mailbox list: message text, sender and recipient addresses, folder,
 * tags, attachments, status flags and timestamps, plus the avatar initials and color shown for it.
 * The list getters create and keep an empty list when the field is null, so callers never get null
 * and may add to what they receive. Display values are derived on read: getShowName picks a
 * counterpart name depending on direction, getMailTime picks among three timestamps, and
 * setHeadName caches initials and color the first time it runs.
 */
package com.xs.cross.telsato.bean.home.mailbox;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.bean.home.b.HeadNameBean;
import com.xs.cross.telsato.bean.other.put.PubAttachmentBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

/***
 * 我的邮件列表
 */
public class MailboxListBean extends HeadNameBean {
	String briefTextContent, configId, content, draftId, groupId, groupName, id, mailMerchant, remark, senderEmail, senderName, signId, subject;
	/**
	 * These status ints read 0 when never set; in this class only snoozedStatus 0 and mailType 1
	 * are given meaning, by isSnoozed and getShowName.
	 */
	int deleteStatus, pinnedStatus, topStatus, readStatus, mailType, snoozedStatus, spamStatus;
	List<EmailBean> blindCarbonCopyEmail, carbonCopyEmail, recipientEmail;
	List<PubAttachmentBean> attachments;
	/**
	 * tagList3 is a cached copy of at most the first three entries of tagList, built lazily by
	 * getTagList3.
	 */
	List<MailboxTagBean> tagList, tagList3;
	long snoozedTime, createTime, mailTime, updateTime;
	private boolean isSelect;

	public List<PubAttachmentBean> getAttachments() {
		if (attachments == null) {
			attachments = new ArrayList<>();
		}
		return attachments;
	}

	public List<EmailBean> getBlindCarbonCopyEmail() {
		if (blindCarbonCopyEmail == null) {
			blindCarbonCopyEmail = new ArrayList<>();
		}
		return blindCarbonCopyEmail;
	}

	public List<EmailBean> getCarbonCopyEmail() {
		if (carbonCopyEmail == null) {
			carbonCopyEmail = new ArrayList<>();
		}
		return carbonCopyEmail;
	}

	public long getMailTime() {
		// mailTime, updateTime and createTime are handed to DateUtils.firstPositive in that order,
		// so the raw mailTime field may not be what this returns.
		return DateUtils.firstPositive(mailTime, updateTime, createTime);
	}

	public List<EmailBean> getRecipientEmail() {
		if (recipientEmail == null) {
			recipientEmail = new ArrayList<>();
		}
		return recipientEmail;
	}

	/**
	 * Stores the empty string in place of null. getShowName reads the field directly, so it still
	 * sees null until this getter has run once.
	 */
	public String getSenderName() {
		if (senderName == null) {
			senderName = "";
		}
		return senderName;
	}

	public String getShowName(boolean isSend) {
		// When the mail is outgoing (isSend true or mailType 1) the label is the first recipient's
		// show name, or an empty string if there are no recipients. Otherwise the sender name
		// field and then the sender email are passed to StringUtils.firstNonEmptyOf.
		if (isSend || mailType == 1) {
			if (!getRecipientEmail().isEmpty()) {
				EmailBean emailBean = getRecipientEmail().get(0);
				return emailBean.getShowName();
			} else {
				return "";
			}
		} else {
			return StringUtils.firstNonEmptyOf(senderName, getSenderEmail());
		}
	}

	public List<MailboxTagBean> getTagList() {
		if (tagList == null) {
			tagList = new ArrayList<>();
		}
		return tagList;
	}

	/**
	 * Built once: the first call copies up to three tags and later calls return that same list.
	 * Example: with five tags, indices 0, 1 and 2 are copied and the loop breaks at 3; with no
	 * tags an empty list is cached.
	 */
	public List<MailboxTagBean> getTagList3() {
		if (tagList3 == null) {
			tagList3 = new ArrayList<>();
			for (int i = 0; i < getTagList().size(); i++) {
				if (i > 2) {
					break;
				}
				tagList3.add(getTagList().get(i));
			}
		}
		return tagList3;
	}

	/**
	 * Does nothing here; initials and color are filled by setHeadName(RadiusTextView, boolean),
	 * which needs isSend to choose the name.
	 */
	@Override
	public void setHeadNameAndColor() {
	}

	public void setHeadName(RadiusTextView tv, boolean isSend) {
		// headName is computed only while it is null, so the isSend value of the first call
		// decides the initials; a later call with the other direction keeps them.
		if (headName == null) {
			headName = StringUtils.initials(getShowName(isSend));
			// The color index is taken from the mail id, not from the shown name, and is passed
			// with the blue palette to SelectOptionUtils.pickCyclic.
			headBackcolor = SelectOptionUtils.pickCyclic(StringUtils.alphaNumIndex(id), SelectOptionUtils.getBlueColors());
		}
		// Runs on every call, including when the cached values were reused.
		super.setHeadName(tv);
	}

	public String getBriefTextContent() {
		return briefTextContent;
	}

	public String getConfigId() {
		return configId;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getDeleteStatus() {
		return deleteStatus;
	}

	public String getDraftId() {
		return draftId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getId() {
		return id;
	}

	public String getMailMerchant() {
		return mailMerchant;
	}

	public int getMailType() {
		return mailType;
	}

	public int getPinnedStatus() {
		return pinnedStatus;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public String getRemark() {
		return remark;
	}

	public String getSenderEmail() {
		return senderEmail;
	}

	public String getSignId() {
		return signId;
	}

	public int getSnoozedStatus() {
		return snoozedStatus;
	}

	public long getSnoozedTime() {
		return snoozedTime;
	}

	public int getSpamStatus() {
		return spamStatus;
	}

	public String getSubject() {
		return subject;
	}

	public int getTopStatus() {
		return topStatus;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public boolean isSnoozed() {
		// True only when snoozedStatus is 0 and snoozedTime is positive: status 0 with time 5
		// gives true, while status 0 with time 0, or status 1 with any time, gives false.
		return snoozedStatus == 0 && snoozedTime > 0;
	}

	public void setAttachments(List<PubAttachmentBean> attachments) {
		this.attachments = attachments;
	}

	public void setBlindCarbonCopyEmail(List<EmailBean> blindCarbonCopyEmail) {
		this.blindCarbonCopyEmail = blindCarbonCopyEmail;
	}

	public void setBriefTextContent(String briefTextContent) {
		this.briefTextContent = briefTextContent;
	}

	public void setCarbonCopyEmail(List<EmailBean> carbonCopyEmail) {
		this.carbonCopyEmail = carbonCopyEmail;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDeleteStatus(int deleteStatus) {
		this.deleteStatus = deleteStatus;
	}

	public void setDraftId(String draftId) {
		this.draftId = draftId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMailMerchant(String mailMerchant) {
		this.mailMerchant = mailMerchant;
	}

	/**
	 * Sets only the raw field; getMailTime still filters it through DateUtils.firstPositive.
	 */
	public void setMailTime(long mailTime) {
		this.mailTime = mailTime;
	}

	public void setMailType(int mailType) {
		this.mailType = mailType;
	}

	public void setPinnedStatus(int pinnedStatus) {
		this.pinnedStatus = pinnedStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public void setRecipientEmail(List<EmailBean> recipientEmail) {
		this.recipientEmail = recipientEmail;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public void setSenderEmail(String senderEmail) {
		this.senderEmail = senderEmail;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public void setSnoozedStatus(int snoozedStatus) {
		this.snoozedStatus = snoozedStatus;
	}

	public void setSnoozedTime(long snoozedTime) {
		this.snoozedTime = snoozedTime;
	}

	public void setSpamStatus(int spamStatus) {
		this.spamStatus = spamStatus;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * Replacing the tags does not reset tagList3 if it was already built, so getTagList3 keeps
	 * returning the old first three.
	 */
	public void setTagList(List<MailboxTagBean> tagList) {
		this.tagList = tagList;
	}

	public void setTopStatus(int topStatus) {
		this.topStatus = topStatus;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
