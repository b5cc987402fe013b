/*
 * Represents one mail folder as a tree node; childList holds nested folders of the same type, and
 * parentId points upward.
 */
package com.xs.cross.telsato.bean.home.mailbox;

import java.io.Serializable;
import java.util.List;

/**文件夹
 *
 */
public class MailboxFileBean implements Serializable {
	String groupName;
	String id, parentId;
	/**
	 * num is a long and reads 0 when never set.
	 */
	long num;
	List<MailboxFileBean> childList;

	public MailboxFileBean() {
	}

	public MailboxFileBean(String groupName) {
		this.groupName = groupName;
	}

	public List<MailboxFileBean> getChildList() {
		return childList;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getId() {
		return id;
	}

	public long getNum() {
		return num;
	}

	public String getParentId() {
		return parentId;
	}

	/**
	 * True only when childList is non-null and has at least one entry, so a null list and an empty
	 * list both count as no children.
	 */
	public boolean isHasSon() {
		return childList != null && !childList.isEmpty();
	}

	public void setChildList(List<MailboxFileBean> childList) {
		this.childList = childList;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
