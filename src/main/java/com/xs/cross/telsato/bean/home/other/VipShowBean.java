/*
 * Builds a display bean from MyApp's stored user by mapping vipType to a theme index into parallel
 * arrays of titles, colours and image resource ids. getInstance resets an out-of-range index to 0
 * and copies one entry of each array into the fields. It then picks the button colours by whether
 * the card is light, and the texts by isFreeType0. The instance only holds values behind getters;
 * nothing refreshes it, so current state needs a new getInstance call.
 */
package com.xs.cross.telsato.bean.home.other;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;

/**
 * How the current user's membership is shown on the "my" page and the member centre: titles,
 * colours (as "#rrggbb") and the images of the membership card. getInstance builds it from the
 * stored user: VIP types 1 to 5 use themes 0 to 4; a free user (type 0) gets theme 0 with the
 * free texts.
 */
public class VipShowBean {
    /**
     * Parallel arrays: every array here must keep at least the length of VIP_TITLES, since theme
     * is bounded by that length alone and indexes all of them.
     */
    private static final String[] VIP_TITLES = {"寰宇星舟VIP会员", "寰宇星舟SVIP会员", "寰宇星舟企业版", "寰宇星舟集团版", "定制版"};
    private static final String[] VIP_SHORT_NAMES = {"VIP会员", "SVIP会员", "企业版", "集团版", "定制版"};
    /**
     * TITLE_COLORS and CONTENT_COLORS hold the same values entry by entry, so changing one theme's
     * text colour means editing both.
     */
    private static final String[] TITLE_COLORS = {"#491b01", "#3e220b", "#fff5d1", "#fef1ce", "#fef1ce"};
    private static final String[] CONTENT_COLORS = {"#491b01", "#3e220b", "#fff5d1", "#fef1ce", "#fef1ce"};
    /**
     * Themes 3 and 4 share the fourth image in the three background arrays; only VIP_IMGS has a
     * fifth image.
     */
    private static final int[] TOP_IMG_BACKS = {R.mipmap.ic_member_center_top_back1, R.mipmap.ic_member_center_top_back2,
            R.mipmap.ic_member_center_top_back3, R.mipmap.ic_member_center_top_back4, R.mipmap.ic_member_center_top_back4};
    private static final int[] VIP_TYPE_BACKS = {R.mipmap.ic_vip_type_back1, R.mipmap.ic_vip_type_back2,
            R.mipmap.ic_vip_type_back3, R.mipmap.ic_vip_type_back4, R.mipmap.ic_vip_type_back4};
    private static final int[] VIP_IMGS = {R.mipmap.ic_my_vip_type1, R.mipmap.ic_my_vip_type2,
            R.mipmap.ic_my_vip_type3, R.mipmap.ic_my_vip_type4, R.mipmap.ic_my_vip_type5};
    private static final int[] VIP_IMG_BACKS = {R.mipmap.ic_member_center_vip_type_back1, R.mipmap.ic_member_center_vip_type_back2,
            R.mipmap.ic_member_center_vip_type_back3, R.mipmap.ic_member_center_vip_type_back4, R.mipmap.ic_member_center_vip_type_back4};

    private String vipTitle;
    private String vipTitleColor;
    private String vipShortName;
    private String vipContentColor;
    private String vipOpen;
    private int vipOpenCid;
    private String vipOpenColor;
    private int topImgBackId;
    private int vipTypeBack;
    private int vipImgId;
    private int vipImgBackId;

    /**
     * Built anew on each call, so it follows the stored user's current membership.
     */
    public static VipShowBean getInstance() {
        UserInfoBean user = MyApp.getUserInfo();
        int vipType = user.getVipType();
        // Example: vipType 3 gives theme 2. vipType 0 gives -1 and vipType 6 gives 5, and both are
        // reset to 0 below.
        int theme = vipType - 1;
        if (theme < 0 || theme >= VIP_TITLES.length) {
            theme = 0;
        }
        VipShowBean bean = new VipShowBean();
        bean.topImgBackId = TOP_IMG_BACKS[theme];
        bean.vipTypeBack = VIP_TYPE_BACKS[theme];
        bean.vipImgId = VIP_IMGS[theme];
        bean.vipImgBackId = VIP_IMG_BACKS[theme];
        bean.vipTitleColor = TITLE_COLORS[theme];
        bean.vipContentColor = CONTENT_COLORS[theme];
        // Light cards (themes 0 and 1) get a dark button, dark cards a light one.
        boolean lightCard = theme < 2;
        // The resource id and the hex string come from the same flag; for theme 2 and up the id
        // becomes color_FFF8EB and the text #491b01.
        bean.vipOpenCid = lightCard ? R.color.color_512104 : R.color.color_FFF8EB;
        bean.vipOpenColor = lightCard ? "#fff5d1" : "#491b01";
        // The texts depend on isFreeType0, not on vipType, so the images and colours always follow
        // vipType even when the free texts are used.
        if (user.isFreeType0()) {
            bean.vipTitle = "开通会员";
            bean.vipShortName = "普通用户";
            bean.vipOpen = "立即开通";
        } else {
            bean.vipTitle = VIP_TITLES[theme];
            bean.vipShortName = VIP_SHORT_NAMES[theme];
            bean.vipOpen = "立即续费";
        }
        return bean;
    }

    public String getVipTitle() {
        return vipTitle;
    }

    public String getVipTitleColor() {
        return vipTitleColor;
    }

    public String getVipShortName() {
        return vipShortName;
    }

    public String getVipContentColor() {
        return vipContentColor;
    }

    public String getVipOpen() {
        return vipOpen;
    }

    public int getVipOpenCid() {
        return vipOpenCid;
    }

    public String getVipOpenColor() {
        return vipOpenColor;
    }

    public int getTopImgBackId() {
        return topImgBackId;
    }

    public int getVipTypeBack() {
        return vipTypeBack;
    }

    public int getVipImgId() {
        return vipImgId;
    }

    public int getVipImgBackId() {
        return vipImgBackId;
    }
}
