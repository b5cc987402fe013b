/*
 * Holds up to five social profile links and reports whether any of them is present. The setters
 * return this so they can be chained. getText picks the first non-empty string from its arguments,
 * and has() runs it over all five links.
 */
package com.xs.cross.telsato.bean.home.search;

import android.text.TextUtils;

import java.io.Serializable;

public class SocialBean implements Serializable {

    public String fbUrl, ttUrl, isUrl, liUrl, ytUrl;

    public SocialBean setLiUrl(String liUrl) {
        this.liUrl = liUrl;
        return this;
    }

    public SocialBean setIsUrl(String isUrl) {
        this.isUrl = isUrl;
        return this;
    }

    public SocialBean setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
        return this;
    }

    public SocialBean setTtUrl(String ttUrl) {
        this.ttUrl = ttUrl;
        return this;
    }

    public SocialBean setYtUrl(String ytUrl) {
        this.ytUrl = ytUrl;
        return this;
    }


    /**
     * Returns the first argument that is neither null nor empty. If none qualifies, or the array
     * itself is null, it returns an empty string. For example, getText(null, "", "x") gives "x".
     */
    public String getText(String... strs) {
        String rs = "";
        if (strs != null)
            for (String s : strs)
                if (!TextUtils.isEmpty(s))
                    return s;
        return rs;
    }

    public boolean has() {
        return !TextUtils.isEmpty(getText(fbUrl, ttUrl, isUrl, liUrl, ytUrl));
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public String getIsUrl() {
        return isUrl;
    }

    public String getLiUrl() {
        return liUrl;
    }

    public String getTtUrl() {
        return ttUrl;
    }

    public String getYtUrl() {
        return ytUrl;
    }
}
