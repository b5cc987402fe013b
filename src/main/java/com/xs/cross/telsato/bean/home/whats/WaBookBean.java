/*
 * Extends WhatsAppContactBean with formatted code and phone, the sender's avatar and short name,
 * and two integer values. It inherits every contact field and helper, such as getShowName and
 * getChatRemainingTime, along with Serializable. The added members are plain accessors.
 */
package com.xs.cross.telsato.bean.home.whats;

public class WaBookBean extends WhatsAppContactBean {
    /**
     * The formatted strings are stored as given. No formatting happens in this class, and the
     * inherited phone field is left as it is.
     */
    private String formatCode;
    private String formatPhone;
    private String senderAvatar;
    private String senderShortname;

    private int showStatus;
    private int sourceSection;

    public String getFormatCode() { return formatCode; }
    public String getFormatPhone() { return formatPhone; }
    public String getSenderAvatar() { return senderAvatar; }
    public String getSenderShortname() { return senderShortname; }
    public int getShowStatus() { return showStatus; }
    public int getSourceSection() { return sourceSection; }

    public void setFormatCode(String formatCode) { this.formatCode = formatCode; }
    public void setFormatPhone(String formatPhone) { this.formatPhone = formatPhone; }
    public void setSenderAvatar(String senderAvatar) { this.senderAvatar = senderAvatar; }
    public void setSenderShortname(String senderShortname) { this.senderShortname = senderShortname; }
    public void setShowStatus(int showStatus) { this.showStatus = showStatus; }
    public void setSourceSection(int sourceSection) { this.sourceSection = sourceSection; }
}
