/*
 * Models the contact data found for a company in two sections, a best match and supplementary
 * results, and each section carries per-platform lists of OnlineSocialBean. The outer getters
 * create empty sections on demand, so callers never receive a null section. SupplementInfo merges
 * its five platform lists into one tagged list the first time that list is requested, then caches
 * it. isHas on each section reports whether any social entry exists.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import com.xs.cross.telsato.bean.home.search.social.OnlineSocialBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.SocialIconAdapter2;

@Deprecated
public class Customs2ContactWayBean implements Serializable {
    BestMatchDataBean best_match_data;
    SupplementInfo supplement_info;

    /**
     * Lazily creates an empty BestMatchDataBean when the field is null and stores it. Every call
     * then returns the same non-null instance, so callers can chain calls without null checks.
     */
    public BestMatchDataBean getBest_match_data() {
        if (best_match_data == null) {
            best_match_data = new BestMatchDataBean();
        }
        return best_match_data;
    }

    public SupplementInfo getSupplement_info() {
        if (supplement_info == null) {
            supplement_info = new SupplementInfo();
        }
        return supplement_info;
    }

    public static class BestMatchDataBean implements Serializable {
        String domain;
        String[] email;
        String[] tel;

        List<OnlineSocialBean> youtube;
        List<OnlineSocialBean> twitter;
        List<OnlineSocialBean> facebook;
        List<OnlineSocialBean> linkedin;
        List<OnlineSocialBean> instagram;

        /**
         * Only the five social lists count here; domain, email and tel are ignored, so a match
         * with emails but no profiles returns false. A list that is non-null but empty also counts
         * as absent.
         */
        public boolean isHas() {
            return (youtube != null && !youtube.isEmpty())
                    || (twitter != null && !twitter.isEmpty())
                    || (facebook != null && !facebook.isEmpty())
                    || (linkedin != null && !linkedin.isEmpty())
                    || (instagram != null && !instagram.isEmpty());
        }

        public String getDomain() {
            return domain;
        }

        public String[] getEmail() {
            return email;
        }

        public List<OnlineSocialBean> getFacebook() {
            return facebook;
        }

        public List<OnlineSocialBean> getInstagram() {
            return instagram;
        }

        public List<OnlineSocialBean> getLinkedin() {
            return linkedin;
        }

        public String[] getTel() {
            return tel;
        }

        public List<OnlineSocialBean> getTwitter() {
            return twitter;
        }

        public List<OnlineSocialBean> getYoutube() {
            return youtube;
        }
    }


    public static class SupplementInfo implements Serializable {
        List<OnlineSocialBean> youtube;
        List<OnlineSocialBean> twitter;
        List<OnlineSocialBean> facebook;
        List<OnlineSocialBean> linkedin;
        List<OnlineSocialBean> instagram;

        /**
         * Unlike in BestMatchDataBean, domain, tel and email here are lists of OnlineSocialBean
         * rather than strings, and getSocial leaves them out.
         */
        List<OnlineSocialBean> domain;
        List<OnlineSocialBean> tel;
        List<OnlineSocialBean> email;

        /**
         * Filled by the first getSocial call and never rebuilt, so later changes to the platform
         * lists are not reflected in it.
         */
        List<OnlineSocialBean> socialList;

        /**
         * Stamps each source entry in place with typeText and with the second element of
         * SocialIconAdapter2.getIconIds(typeText), then adds that same object to target. The
         * original platform lists therefore hold the stamped entries too. A null source adds
         * nothing.
         */
        private void addList(List<OnlineSocialBean> target, List<OnlineSocialBean> source, String typeText) {
            if (source != null) {
                for (OnlineSocialBean b : source) {
                    b.setTypeText(typeText);
                    b.setTypeImgId(SocialIconAdapter2.getIconIds(typeText)[1]);
                    target.add(b);
                }
            }
        }

        /**
         * Builds the merged list once, in the fixed order facebook, twitter, linkedin, instagram,
         * youtube. For example, two facebook entries and one youtube entry give a list of three
         * with the youtube entry last. When all lists are null the result is an empty list, not
         * null.
         */
        public List<OnlineSocialBean> getSocial() {
            if (socialList == null) {
                socialList = new ArrayList<>();
                addList(socialList, facebook, "fbUrl");
                addList(socialList, twitter, "ttUrl");
                addList(socialList, linkedin, "liUrl");
                addList(socialList, instagram, "isUrl");
                addList(socialList, youtube, "ytUrl");
            }
            return socialList;
        }

        public List<OnlineSocialBean> getDomain() {
            return domain;
        }

        public List<OnlineSocialBean> getEmail() {
            return email;
        }

        public List<OnlineSocialBean> getFacebook() {
            return facebook;
        }

        public List<OnlineSocialBean> getInstagram() {
            return instagram;
        }

        public List<OnlineSocialBean> getLinkedin() {
            return linkedin;
        }

        public List<OnlineSocialBean> getTel() {
            return tel;
        }

        public List<OnlineSocialBean> getTwitter() {
            return twitter;
        }

        public List<OnlineSocialBean> getYoutube() {
            return youtube;
        }

        /**
         * Calls getSocial, so this check builds the cache and stamps the entries as a side effect.
         */
        public boolean isHas() {
            return !getSocial().isEmpty();
        }
    }
}
