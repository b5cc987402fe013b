/*
 * Extends SocialBean with six public per-platform link fields. has reports whether any link exists
 * here or in the parent. getNum counts the platforms that have links, reading them through the
 * getters.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.home.search.SocialBean;

/**
 * Social links by platform name. Several links of one platform are kept comma-joined in one
 * string. The short-named links of SocialBean (fbUrl, ...) are kept as well.
 */
public class SocialBean2 extends SocialBean {

    /**
     * Public, so code can write them directly without the setters.
     */
    public String facebook, linkedin, twitter, instagram, youtube, tiktok;

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getTiktok() {
        return tiktok;
    }

    public void setTiktok(String tiktok) {
        this.tiktok = tiktok;
    }

    /**
     * True when one of the six platform links, or one of SocialBean's links, is non-empty.
     */
    @Override
    public boolean has() {
        // getText is inherited from SocialBean and is given the raw fields, not the getters as in
        // getNum; if this part is empty, the parent's has decides.
        return !TextUtils.isEmpty(getText(facebook, linkedin, twitter, instagram, youtube, tiktok)) || super.has();
    }

    /**
     * How many of the six platforms have a link, read through the getters, so a subclass's
     * fallbacks count too.
     */
    public int getNum() {
        int num = 0;
        // A comma-joined field counts once, e.g. two facebook links and one tiktok link give 2.
        for (String link : new String[]{getFacebook(), getLinkedin(), getTwitter(), getInstagram(), getYoutube(), getTiktok()}) {
            // Null and empty strings both count as no link.
            if (!TextUtils.isEmpty(link)) {
                num++;
            }
        }
        return num;
    }
}
