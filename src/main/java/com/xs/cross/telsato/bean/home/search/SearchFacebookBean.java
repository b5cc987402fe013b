/*
 * Holds one company search result with many contact strings, and builds three derived values on
 * demand for display. These are a Contact_Data from phone, email and websites, a single website
 * line from the websites string, and a head name and colour from companyName. Each derived value
 * is computed on first request and cached in a field, so later setter calls on its source fields
 * do not reach it. The other members are plain accessors, and counts such as fansCount and
 * likeCount are kept as strings. CompanyCountryStdBean nests a country record of four strings.
 */
package com.xs.cross.telsato.bean.home.search;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.b.HeadNameBean;

import java.io.Serializable;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class SearchFacebookBean extends HeadNameBean {

    private String address;
    private String addressUrl;
    private String askFm;
    private String businessStatus;
    private String companyCountry;
    private CompanyCountryStdBean companyCountryStd;
    /**
     * companyId is a String here, while PersonSearchBean stores its companyId as an int, so values
     * can move between the two only through a conversion.
     */
    private String companyId;
    private String companyName;
    private String companyUrl;
    private String email;
    private String fansCount;
    private String github;
    /**
     * has_favor and isWs are int flags. getContact_data acts only when isWs equals 1, and any
     * other value leaves the check beans untouched.
     */
    private int has_favor;
    private String id;
    private String industry;
    private String instagram;
    private int isWs;
    private String kakaotalk;
    private String kik;
    private String likeCount;
    private String line;
    private String linkedin;
    private String logoUrl;
    private String number;
    private String oculus;
    private String ok;
    private String overview;
    private String phone;
    private String photoAlbum;
    private String pinterest;
    private String profile;
    private String qq;
    private String skype;
    private String snapchat;
    private String soundcloud;
    private String spotify;
    private String threads;
    private String tiktok;
    private String tumblr;
    private String twitch;
    private String twitter;
    private String vk;
    private String websites;
    private String wechat;
    private String whatsapp;
    private String youtube;
    private long lastTouchTime;
    /**
     * lastTouchTime and lastViewTime are long values stored exactly as given, unlike the
     * string-typed counts above them.
     */
    private long lastViewTime;

    /**
     * Cache for getContact_data. It stays null until the first call, and no setter in this class
     * clears it.
     */
    Contact_Data contact_data;
    public Contact_Data getContact_data() {
        // Built once, reading phone, email and websites at this moment. Changing those fields
        // later through the setters leaves the cached Contact_Data as it was.
        if(contact_data == null){
            contact_data = new Contact_Data(phone,email,websites);
            // Only the check beans returned for argument 1 are adjusted here. A null array skips
            // the loop and leaves the Contact_Data unchanged.
            CheckBean[] checkBeans = contact_data.getCheckBeans(1);
            if(checkBeans != null){
                for(CheckBean item : checkBeans){
                    // When isWs is 1, each of those beans gets is_ws and is_valid set to 1. For
                    // any other isWs value they keep whatever Contact_Data gave them.
                    if(isWs == 1){
                        item.setIs_ws(1);
                        item.setIs_valid(1);
                    }
                }
            }
        }
        return contact_data;
    }

    /**
     * Cache for getWebsitesText. Once it holds a non-null value, the text is never recomputed.
     */
    String websitesText;
    public String getWebsitesText(){
        if(websitesText == null){
            // On the first call the websites string is parsed into a list and only the first entry
            // is kept. For example, a parsed list of two sites yields just the first. If parsing
            // gives an empty list, the raw websites string is kept instead, and that may itself be
            // null.
            List<String> websiteList = SelectOptionUtils.parseStringList(websites);
            if(!websiteList.isEmpty()){
                websitesText = websiteList.get(0);
            } else {
                websitesText = websites;
            }
        }
        // Turns a null result into the empty string, so the method never returns null. Because
        // that empty string is then cached, a later setWebsites has no effect on this value.
        if(websitesText == null){
            websitesText = "";
        }

        return websitesText;
    }

    @Override
    public void setHeadNameAndColor(){
        // Runs only while headName is null, so the first initials computed stick even if
        // companyName changes later. The colour is always the blue theme colour, whatever the
        // name.
        if(headName == null){
            headName = StringUtils.initials(companyName);
            headBackcolor = CommonUtils.getColor2(R.color.my_theme_color_blue);
        }
    }

    public String getAddress() {
        return address;
    }

    public String getAddressUrl() {
        return addressUrl;
    }

    public String getAskFm() {
        return askFm;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public String getCompanyCountry() {
        return companyCountry;
    }

    public CompanyCountryStdBean getCompanyCountryStd() {
        return companyCountryStd;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getGithub() {
        return github;
    }

    public int getHas_favor() {
        return has_favor;
    }

    public String getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public String getInstagram() {
        return instagram;
    }

    public int getIsWs() {
        return isWs;
    }

    public String getKakaotalk() {
        return kakaotalk;
    }

    public String getKik() {
        return kik;
    }

    public long getLastTouchTime() {
        return lastTouchTime;
    }

    public long getLastViewTime() {
        return lastViewTime;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getLine() {
        return line;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getNumber() {
        return number;
    }

    public String getOculus() {
        return oculus;
    }

    public String getOk() {
        return ok;
    }

    public String getOverview() {
        return overview;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoAlbum() {
        return photoAlbum;
    }

    public String getPinterest() {
        return pinterest;
    }

    public String getProfile() {
        return profile;
    }

    public String getQq() {
        return qq;
    }

    public String getSkype() {
        return skype;
    }

    public String getSnapchat() {
        return snapchat;
    }

    public String getSoundcloud() {
        return soundcloud;
    }

    public String getSpotify() {
        return spotify;
    }

    public String getThreads() {
        return threads;
    }

    public String getTiktok() {
        return tiktok;
    }

    public String getTumblr() {
        return tumblr;
    }

    public String getTwitch() {
        return twitch;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getVk() {
        return vk;
    }

    public String getWebsites() {
        return websites;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressUrl(String addressUrl) {
        this.addressUrl = addressUrl;
    }

    public void setAskFm(String askFm) {
        this.askFm = askFm;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public void setCompanyCountry(String companyCountry) {
        this.companyCountry = companyCountry;
    }

    public void setCompanyCountryStd(CompanyCountryStdBean companyCountryStd) {
        this.companyCountryStd = companyCountryStd;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setGithub(String github) {
        this.github = github;
    }

    public void setHas_favor(int has_favor) {
        this.has_favor = has_favor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public void setIsWs(int isWs) {
        this.isWs = isWs;
    }

    public void setKakaotalk(String kakaotalk) {
        this.kakaotalk = kakaotalk;
    }

    public void setKik(String kik) {
        this.kik = kik;
    }

    public void setLastTouchTime(long lastTouchTime) {
        this.lastTouchTime = lastTouchTime;
    }

    public void setLastViewTime(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOculus(String oculus) {
        this.oculus = oculus;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhotoAlbum(String photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    public void setPinterest(String pinterest) {
        this.pinterest = pinterest;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public void setSnapchat(String snapchat) {
        this.snapchat = snapchat;
    }

    public void setSoundcloud(String soundcloud) {
        this.soundcloud = soundcloud;
    }

    public void setSpotify(String spotify) {
        this.spotify = spotify;
    }

    public void setThreads(String threads) {
        this.threads = threads;
    }

    public void setTiktok(String tiktok) {
        this.tiktok = tiktok;
    }

    public void setTumblr(String tumblr) {
        this.tumblr = tumblr;
    }

    public void setTwitch(String twitch) {
        this.twitch = twitch;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setVk(String vk) {
        this.vk = vk;
    }

    public void setWebsites(String websites) {
        this.websites = websites;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    /**
     * Country record nested in companyCountryStd. Its four string fields are stored and returned
     * unchanged, and the class is Serializable on its own.
     */
    public static class CompanyCountryStdBean implements Serializable {
        private String countryCn;
        private String countryCode;
        private String countryEn;
        private String countryId;

        public String getCountryCn() {
            return countryCn;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountryEn() {
            return countryEn;
        }

        public String getCountryId() {
            return countryId;
        }

        public void setCountryCn(String countryCn) {
            this.countryCn = countryCn;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setCountryEn(String countryEn) {
            this.countryEn = countryEn;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }
    }

}
