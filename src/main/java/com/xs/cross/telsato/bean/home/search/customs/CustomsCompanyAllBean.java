/*
 * Bundles a customs company profile with its members, social links and websites in one object. Its
 * fields are package-private and are reached through the accessors below.
 */
package com.xs.cross.telsato.bean.home.search.customs;

import com.xs.cross.telsato.bean.home.search.MemberBean;
import com.xs.cross.telsato.bean.home.search.SocialBean;
import com.xs.cross.telsato.bean.home.search.WebsiteBean;

import java.util.List;

public class CustomsCompanyAllBean {
    List<MemberBean> members;
    CustomsCompanyBean profile;
    SocialBean socials;
    List<WebsiteBean> websites;

    public List<MemberBean> getMembers() {
        return members;
    }

    public CustomsCompanyBean getProfile() {
        return profile;
    }

    public SocialBean getSocials() {
        return socials;
    }

    public List<WebsiteBean> getWebsites() {
        return websites;
    }

    /**
     * This setter and the ones for socials and websites return this so calls can be chained.
     * setProfile returns void, so it has to come last in a chain or be called alone.
     */
    public CustomsCompanyAllBean setMembers(List<MemberBean> members) {
        this.members = members;
        return this;
    }

    public void setProfile(CustomsCompanyBean profile) {
        this.profile = profile;
    }

    public CustomsCompanyAllBean setSocials(SocialBean socials) {
        this.socials = socials;
        return this;
    }

    public CustomsCompanyAllBean setWebsites(List<WebsiteBean> websites) {
        this.websites = websites;
        return this;
    }
}
