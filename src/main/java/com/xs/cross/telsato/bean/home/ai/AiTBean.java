/*
 * Read-only pair of a sensitive word and its canned reply, exposed through getters only, with no
 * checks.
 */
package com.xs.cross.telsato.bean.home.ai;

import java.io.Serializable;

/**
 * A sensitive word (a) with the canned reply (b) given instead of asking the AI; b may be empty.
 */
public class AiTBean implements Serializable {
    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
