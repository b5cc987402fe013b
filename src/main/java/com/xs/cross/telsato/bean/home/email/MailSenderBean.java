/*
 * Read-only sender with getters; getSender builds the header form from the three parts on each
 * call.
 */
package com.xs.cross.telsato.bean.home.email;

import java.io.Serializable;

/**
 * A mail sender identity: the shown name and the address emailName@emailDomain.
 */
public class MailSenderBean implements Serializable {
    private String id;
    private String name;
    private String emailName;
    private String emailDomain;

    public String getName() {
        return name;
    }

    public String getEmailName() {
        return emailName;
    }

    public String getEmailDomain() {
        return emailDomain;
    }

    /**
     * The sender as shown in a mail header: name&lt;emailName@emailDomain&gt;.
     */
    public String getSender() {
        // Null parts are joined as the text null, so a missing domain gives name<user@null>.
        return name + "<" + emailName + "@" + emailDomain + ">";
    }
}
