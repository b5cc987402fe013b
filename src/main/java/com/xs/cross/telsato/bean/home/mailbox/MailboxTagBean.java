/*
 * Holds one mailbox tag: its id, name, color value and sort position, as plain fields with
 * accessors.
 */
package com.xs.cross.telsato.bean.home.mailbox;

import java.io.Serializable;

/**邮箱标签
 *
 */
public class MailboxTagBean implements Serializable {
	String id, tagColor, tagName;
	/**
	 * sort is an int and reads 0 when never set.
	 */
	int sort;

	public String getId() {
		return id;
	}

	public int getSort() {
		return sort;
	}

	public String getTagColor() {
		return tagColor;
	}

	public String getTagName() {
		return tagName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setTagColor(String tagColor) {
		this.tagColor = tagColor;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
