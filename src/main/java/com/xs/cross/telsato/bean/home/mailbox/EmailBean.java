/*
 * Holds one mail address entry with its display name, country, platform and source details, and
 * turns it into a display label. getEmail and getEmailName replace a null field with an empty
 * string on first read and store it, so getShowName always hands StringUtils two non-null strings,
 * name first and address second.
 */
package com.xs.cross.telsato.bean.home.mailbox;

import java.io.Serializable;

import unnamed.StringUtils;

public class EmailBean implements Serializable {
	private String country;
	private String email;
	private String emailName;
	private String platformId;
	private String platformName;
	private int readySendId;
	private String searchId;
	/**
	 * source, sourceSection and readySendId are plain ints and read 0 when they were never set.
	 */
	private int source;
	private int sourceSection;

	/**
	 * Only the address is set here; every other field stays null or 0 until its setter runs.
	 */
	public EmailBean(String email) {
		this.email = email;
	}

	public String getEmail() {
		if (email == null) {
			email = "";
		}
		return email;
	}
	public String getShowName() {
		return StringUtils.firstNonEmptyOf(getEmailName(), getEmail());
	}

	public Object getCountry() {
		return country;
	}

	public String getEmailName() {
		if (emailName == null) {
			emailName = "";
		}
		return emailName;
	}

	public String getPlatformId() {
		return platformId;
	}

	public String getPlatformName() {
		return platformName;
	}

	public int getReadySendId() {
		return readySendId;
	}

	public String getSearchId() {
		return searchId;
	}

	public int getSource() {
		return source;
	}

	public int getSourceSection() {
		return sourceSection;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailName(String emailName) {
		this.emailName = emailName;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}

	public void setReadySendId(int readySendId) {
		this.readySendId = readySendId;
	}

	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setSourceSection(int sourceSection) {
		this.sourceSection = sourceSection;
	}

}
