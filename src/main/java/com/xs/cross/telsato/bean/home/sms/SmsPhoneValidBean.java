/*
 * Carries one validation result from the server's answer to the send screen. Gson fills the
 * private fields by their own names, since none has a @SerializedName. Screens read the values
 * through getters and toggle isSelect while the list is shown.
 */
package com.xs.cross.telsato.bean.home.sms;

import java.io.Serializable;

/**
 * Validation result for one send target. The server echoes the target's fields (the same JSON
 * names as PutSendBean, so a Gson round trip turns a result back into a target) and adds status
 * (1 valid, 0 unknown, others invalid), error, isInvalidCountry (1 when the account may not send
 * to the country), the phone as shown, and isContacting (another member is talking to the
 * contact). isSelect is the client's selection and is not sent.
 */
public class SmsPhoneValidBean implements Serializable {
    /**
     * The fields from source down to sourceSection must keep their names. The Gson round trip maps
     * them by name onto PutSendBean's keys, so renaming one drops that value without an error.
     */
    private int source;
    private String platformId;
    private String platformName;
    private String searchId;
    private String readySendId;
    private String country;
    private String countryCode;
    private String phone;
    private String formatPhone;
    private String formatCode;
    private String email;
    private String info;
    private int sourceSection;

    private int status;
    private String error;
    private int isInvalidCountry;
    private String showPhone;
    private boolean isContacting;

    /**
     * transient keeps the selection out of Java serialization and, under Gson's default rules, out
     * of its JSON too. isSelect() and setSelect read and write this same field.
     */
    public transient boolean isSelect;

    public String getPlatformName() {
        return platformName;
    }

    public String getPhone() {
        return phone;
    }

    public String getFormatPhone() {
        return formatPhone;
    }

    public String getFormatCode() {
        return formatCode;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public int getIsInvalidCountry() {
        return isInvalidCountry;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public boolean isContacting() {
        return isContacting;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
