/*
 * Describes the outcome of checking a mailbox's IMAP and SMTP settings: for each protocol a check
 * value, a description, a host and a port, along with the merchant and user email they belong to.
 * It only stores and returns values.
 */
package com.xs.cross.telsato.bean.home.mailbox;

import java.io.Serializable;

/**邮箱配置错误对象
 *
 */
public class MailboxConfigErrBean implements Serializable {
	/**
	 * checkImap and checkSmtp are Strings, not booleans, so callers compare them as text.
	 */
	String checkImap;
	String checkSmtp;
	String imapDesc;
	String imapHost;
	/**
	 * Ports are kept as Strings, so no numeric range is enforced here and a caller needing a
	 * number must parse it.
	 */
	String imapPort;
	String mailMerchant;
	String smtpDesc;
	String smtpHost;
	String smtpPort;
	String userEmail;

	public String getCheckImap() {
		return checkImap;
	}

	public String getCheckSmtp() {
		return checkSmtp;
	}

	public String getImapDesc() {
		return imapDesc;
	}

	public String getImapHost() {
		return imapHost;
	}

	public String getImapPort() {
		return imapPort;
	}

	public String getMailMerchant() {
		return mailMerchant;
	}

	public String getSmtpDesc() {
		return smtpDesc;
	}

	public String getSmtpHost() {
		return smtpHost;
	}

	public String getSmtpPort() {
		return smtpPort;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setCheckImap(String checkImap) {
		this.checkImap = checkImap;
	}

	public void setCheckSmtp(String checkSmtp) {
		this.checkSmtp = checkSmtp;
	}

	public void setImapDesc(String imapDesc) {
		this.imapDesc = imapDesc;
	}

	public void setImapHost(String imapHost) {
		this.imapHost = imapHost;
	}

	public void setImapPort(String imapPort) {
		this.imapPort = imapPort;
	}

	public void setMailMerchant(String mailMerchant) {
		this.mailMerchant = mailMerchant;
	}

	public void setSmtpDesc(String smtpDesc) {
		this.smtpDesc = smtpDesc;
	}

	public void setSmtpHost(String smtpHost) {
		this.smtpHost = smtpHost;
	}

	public void setSmtpPort(String smtpPort) {
		this.smtpPort = smtpPort;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
}
