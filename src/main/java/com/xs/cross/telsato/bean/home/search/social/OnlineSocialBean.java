/*
 * Holds one online search hit with contact fields and five social profile links, and derives from
 * them one social link, a display text and a Contact_Data. Each derived value is worked out on
 * first call and kept in a field, so later changes to the source fields are not seen. The static
 * getSocialUrl scans a list for the first bean whose derived link is non-empty.
 */
package com.xs.cross.telsato.bean.home.search.social;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.home.search.Contact_Data;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils;

public class OnlineSocialBean implements Serializable{

    Contact_Data contact_data;
    private String domain;

    private String domain_icon;
    public String email;
    private String facebook;
    private String instagram;
    private int typeImgId;
    private String typeText;
    private String linkedin;
    public String tel;
    String text;
    private String title;
    private String twitter;
    private String youtube;

    String socialText;

    /**
     * Returns "" for a null or empty list, or when no bean has a link; beans with links "", "",
     * "x" give "x". Scanning fills each visited bean's socialText cache.
     */
    public static String getSocialUrl(List<OnlineSocialBean> list) {
        if(list != null && !list.isEmpty()){
            for(OnlineSocialBean bean : list){
                if(!TextUtils.isEmpty(bean.getSocialText())){
                    return bean.getSocialText();
                }
            }
        }
        return "";
    }

    public Contact_Data getContact_data() {
        if(contact_data == null){
            // Passes twitter as the third argument, where PhoneMailboxBean passes domain.
            contact_data = new Contact_Data(tel,email,twitter);
        }
        return contact_data;
    }

    public String getSocialText(){
        // The five links go to StringUtils.firstNonEmptyOf in the order youtube, twitter,
        // facebook, linkedin, instagram.
        if(socialText == null){
            socialText = StringUtils.firstNonEmptyOf(youtube,twitter,facebook,linkedin,
                    instagram);
        }
        // Storing "" instead of null marks the value as computed, so the lookup runs once.
        if(socialText == null){
            socialText = "";
        }
        return socialText;
    }

    // 1 phone, 2 email, 3 domain, 4 social link; the first result is cached
    public String getText(int type) {
        if(text == null){
            if(type == 1){
                text = tel;
            }else if(type == 2){
                text = email;
            }else if(type == 3){
                text = domain;
            } else if (type == 4) {
                text = getSocialText();
            }
        }
        // Also catches a type outside 1 to 4 and a null source field. The stored "" then answers
        // every later call, whatever type is passed.
        if(text == null){
            text = "";
        }
        return text;
    }


    public String getDomain() {
        return domain;
    }

    public String getDomain_icon() {
        return domain_icon;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeImgId() {
        return typeImgId;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeImgId(int typeImgId) {
        this.typeImgId = typeImgId;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }
}
