/*
 * Holds one titled help section: a serializable title plus a list of entries, each with its own
 * title and content.
 */
package com.xs.cross.telsato.bean.main.my.o;

import java.io.Serializable;
import java.util.List;

public class MemberHelpIssueBean implements Serializable {
    public String title;
    public List<IssueItemBean> list;
    public static class IssueItemBean implements Serializable {
        public String title;
        public String content;
    }
}
