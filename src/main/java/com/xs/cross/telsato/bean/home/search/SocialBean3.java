/*
 * Makes each network getter fall back across up to three sources: the inherited field of the same
 * name, a snake_case *_url field, and, where one exists, the matching SocialBean link. The first
 * non-empty value is taken through getText.
 */
package com.xs.cross.telsato.bean.home.search;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.home.search.firm2.SocialBean2;

public class SocialBean3 extends SocialBean2 {

    private String facebook_url;
    private String youtube_url;
    private String twitter_url;
    private String linkedin_url;
    private String instagram_url;
    private String tiktok_url;
    private String github_url;

    @Override
    public String getFacebook() {
        return getText(facebook, facebook_url, fbUrl);
    }

    @Override
    public String getInstagram() {
        return getText(instagram, instagram_url, isUrl);
    }

    @Override
    public String getLinkedin() {
        return getText(linkedin, linkedin_url, liUrl);
    }

    @Override
    public String getTiktok() {
        // TikTok has no SocialBean short link, so only two sources are tried.
        return getText(tiktok, tiktok_url);
    }

    @Override
    public String getTwitter() {
        return getText(twitter, twitter_url, ttUrl);
    }

    @Override
    public String getYoutube() {
        return getText(youtube, youtube_url, ytUrl);
    }

    @Override
    public boolean has() {
        // Returns true if any snake_case link is non-empty. Otherwise it defers to the parent's
        // own presence check.
        return !TextUtils.isEmpty(getText(facebook_url, youtube_url, twitter_url, linkedin_url, instagram_url, tiktok_url))
                || super.has();
    }

}
