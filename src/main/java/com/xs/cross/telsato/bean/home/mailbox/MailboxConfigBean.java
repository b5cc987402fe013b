/*
 * Carries one mailbox configuration record (id, sender and display names, mail merchant, user
 * email, authorization code, abnormal status with its reason, and sort order) through plain
 * getters and setters with no checks or defaults.
 */
package com.xs.cross.telsato.bean.home.mailbox;

import java.io.Serializable;

/***
 * 获取邮箱配置
 */
public class MailboxConfigBean implements Serializable {
  /**
   * Fields are package-private, so code in this package can read or write them without the
   * accessors.
   */
  String id;
  String senderName;
  String authCode;
  String abnormalReason;//异常原因
  String mailMerchant;
  String userEmail;
  String displayName;
  /**
   * abnormalStatus and sort are ints and read 0 when never set, while the String fields stay null.
   */
  int abnormalStatus;
  int sort;

  /**
   * Unlike EmailBean, these getters return the stored value as is, so any of them may return null.
   */
  public String getAbnormalReason() {
    return abnormalReason;
  }

  public int getAbnormalStatus() {
    return abnormalStatus;
  }

  public String getAuthCode() {
    return authCode;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getId() {
    return id;
  }

  public String getMailMerchant() {
    return mailMerchant;
  }

  public String getSenderName() {
    return senderName;
  }

  public int getSort() {
    return sort;
  }

  public String getUserEmail() {
    return userEmail;
  }

  public void setAbnormalReason(String abnormalReason) {
    this.abnormalReason = abnormalReason;
  }

  public void setAbnormalStatus(int abnormalStatus) {
    this.abnormalStatus = abnormalStatus;
  }

  public void setAuthCode(String authCode) {
    this.authCode = authCode;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setMailMerchant(String mailMerchant) {
    this.mailMerchant = mailMerchant;
  }

  public void setSenderName(String senderName) {
    this.senderName = senderName;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }

  public void setUserEmail(String userEmail) {
    this.userEmail = userEmail;
  }
}
