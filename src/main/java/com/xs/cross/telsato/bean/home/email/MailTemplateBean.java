/*
 * Template record whose fields are read-only apart from content, which has a setter so its text
 * can be replaced in place.
 */
package com.xs.cross.telsato.bean.home.email;

import java.io.Serializable;

/**
 * A mail template. subjects holds the subject list as JSON; older templates have only the single
 * subject. isLook opens the template read-only.
 */
public class MailTemplateBean implements Serializable {
    private String id;
    private String name;
    private String subject;
    private String subjects;
    private String content;
    /**
     * False when absent, so a template opens editable unless the flag is set.
     */
    private boolean isLook;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isLook() {
        return isLook;
    }
}
