/*
 * Collects everything needed to send or schedule one mail: sender, subject, content, attachments,
 * recipient, carbon copy and blind copy lists, the draft and reply references, and the timing
 * fields. Unlike MailboxListBean, its getters add no defaults, so any list or String left unset
 * comes back null.
 */
package com.xs.cross.telsato.bean.home.mailbox;

import com.xs.cross.telsato.bean.other.put.PubAttachmentBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;

import java.io.Serializable;
import java.util.List;

/**发信对象
 *
 */
public class PutMailBoxSendBean implements Serializable {
	List<PubAttachmentBean> attachments;
	List<EmailBean> blindCarbonCopyEmail, carbonCopyEmail;
	/**
	 * Recipients are PutSendBean entries, while the carbon copy and blind copy lists use
	 * EmailBean, so the two kinds of address list are not interchangeable.
	 */
	List<PutSendBean> recipientEmail;
	String configId, content, draftId, replyMailId, sendDistZone, senderEmail, senderName, subject;
	/**
	 * timedStatus is a primitive int and reads 0 when never set.
	 */
	int timedStatus;
	/**
	 * sendDistTime and sendTime are boxed Longs, so an unset time stays null rather than 0 and is
	 * distinguishable from an explicit zero.
	 */
	Long sendDistTime, sendTime;

	public List<PubAttachmentBean> getAttachments() {
		return attachments;
	}

	public List<EmailBean> getBlindCarbonCopyEmail() {
		return blindCarbonCopyEmail;
	}

	public List<EmailBean> getCarbonCopyEmail() {
		return carbonCopyEmail;
	}

	public String getConfigId() {
		return configId;
	}

	public String getContent() {
		return content;
	}

	public String getDraftId() {
		return draftId;
	}

	public List<PutSendBean> getRecipientEmail() {
		return recipientEmail;
	}

	public String getReplyMailId() {
		return replyMailId;
	}

	/**
	 * Returns the boxed value; unboxing it into a long throws NullPointerException when it was
	 * never set.
	 */
	public Long getSendDistTime() {
		return sendDistTime;
	}

	public String getSendDistZone() {
		return sendDistZone;
	}

	public Long getSendTime() {
		return sendTime;
	}

	public String getSenderEmail() {
		return senderEmail;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getSubject() {
		return subject;
	}

	public int getTimedStatus() {
		return timedStatus;
	}

	public void setAttachments(List<PubAttachmentBean> attachments) {
		this.attachments = attachments;
	}

	public void setBlindCarbonCopyEmail(List<EmailBean> blindCarbonCopyEmail) {
		this.blindCarbonCopyEmail = blindCarbonCopyEmail;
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

	public void setDraftId(String draftId) {
		this.draftId = draftId;
	}

	public void setRecipientEmail(List<PutSendBean> recipientEmail) {
		this.recipientEmail = recipientEmail;
	}

	/**
	 * replyMailId and draftId are stored independently; nothing here requires either one or checks
	 * them against each other.
	 */
	public void setReplyMailId(String replyMailId) {
		this.replyMailId = replyMailId;
	}

	public void setSendDistTime(Long sendDistTime) {
		this.sendDistTime = sendDistTime;
	}

	public void setSendDistZone(String sendDistZone) {
		this.sendDistZone = sendDistZone;
	}

	public void setSendTime(Long sendTime) {
		this.sendTime = sendTime;
	}

	public void setSenderEmail(String senderEmail) {
		this.senderEmail = senderEmail;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTimedStatus(int timedStatus) {
		this.timedStatus = timedStatus;
	}
}
