/*
 * Holds one domain's lookup results as separate OnlineSocialBean lists per channel, plus a status
 * code. getSocial merges the facebook, twitter, linkedin, instagram and youtube lists into one
 * cached list and tags each entry with a type text and icon id on the way. domain, email and tel
 * stay separate, and isHas reports whether any of the five social lists has entries.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import com.xs.cross.telsato.bean.home.search.social.OnlineSocialBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.SocialIconAdapter2;

public class DomainV2Bean implements Serializable  {

    List<OnlineSocialBean> domain;
    List<OnlineSocialBean> email;
    List<OnlineSocialBean> facebook;
    List<OnlineSocialBean> instagram;
    List<OnlineSocialBean> linkedin;
    int status;
    List<OnlineSocialBean> tel;
    List<OnlineSocialBean> twitter;
    List<OnlineSocialBean> youtube;

    /**
     * Built on the first getSocial call and reused after that, so later changes to the channel
     * lists do not show up here.
     */
    List<OnlineSocialBean> socialList;

    /**
     * Appends every item of list2 to list, and a null list2 adds nothing. Items are changed in
     * place, so the same objects carry typeText and element [1] of the icon id array in both
     * lists.
     */
    private void addList(List<OnlineSocialBean> list,List<OnlineSocialBean> list2,String typeText){
        if(list2 != null){
            for(OnlineSocialBean onlineSocialBean:list2){
                onlineSocialBean.setTypeText(typeText);
                onlineSocialBean.setTypeImgId(SocialIconAdapter2.getIconIds(typeText)[1]);
                list.add(onlineSocialBean);
            }
        }
    }

    public List<OnlineSocialBean> getSocial() {
        // The call order fixes the merged order: facebook entries come first and youtube entries
        // last.
        if(socialList == null){
            socialList = new ArrayList<>();
            addList(socialList,facebook,"fbUrl");
            addList(socialList,twitter,"ttUrl");
            addList(socialList,linkedin,"liUrl");
            addList(socialList,instagram,"isUrl");
            addList(socialList,youtube,"ytUrl");
        }
        return socialList;
    }

    /**
     * Only the first item is read; a null or empty list gives an empty string.
     */
    public String getText(List<OnlineSocialBean> list, int site){
        if(list == null || list.isEmpty()){
            return "";
        }else{
            return list.get(0).getText(site);
        }
    }

    /**
     * Only the five social lists count, so entries in domain, email or tel alone give false.
     */
    public boolean isHas(){
        if(getYoutube() != null && !getYoutube().isEmpty()){
            return true;
        }else if(getTwitter() != null && !getTwitter().isEmpty()){
            return true;
        }else if(getFacebook() != null && !getFacebook().isEmpty()){
            return true;
        }else if(getLinkedin() != null && !getLinkedin().isEmpty()){
            return true;
        }else if(getInstagram() != null && !getInstagram().isEmpty()){
            return true;
        }
        return false;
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

    /**
     * Any status other than 1, including the default 0, reads as false.
     */
    public boolean getStatus() {
        return status == 1;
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
}
