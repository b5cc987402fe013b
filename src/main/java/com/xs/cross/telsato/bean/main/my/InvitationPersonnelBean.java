/*
 * Holds one invited person's profile and VIP fields, and offers two static helpers that turn a
 * numeric VIP code into a drawable id or into text from a string resource via
 * CommonUtils.getStringRes. The helpers read no instance state, so callers must pass the code
 * themselves.
 */
package com.xs.cross.telsato.bean.main.my;

import com.xs.cross.telsato.R;

import unnamed.CommonUtils;

public class InvitationPersonnelBean {

    private String avatar;
    private long createTime;
    private String id;
    private String name;
    private String payName;
    private String phone;
    private int vipMode;
    private int vipType;

    /**
     * Shifts the code down by one so that 1, 2 and 3 pick the three icons; any other value, such
     * as 0 (case -1) or 7 (case 6), falls to the default and gets the first icon.
     */
    public static int getVipImgId(int type){
        switch (type-1){
            case 0:
                return R.mipmap.ic_identity_vip1;
            case 1:
                return R.mipmap.ic_identity_vip2;
            case 2:
                return R.mipmap.ic_identity_vip3;
            default:
                return R.mipmap.ic_identity_vip1;
        }
    }

    /**
     * Uses the same shift as getVipImgId, but an unmatched code returns an empty string instead of
     * a fallback label; for example, 4 becomes case 3 and yields empty text.
     */
    public static String getVipModeText(int type){
        switch (type-1){
            case 0:
                return CommonUtils.getStringRes(R.string.independent_pay);
            case 1:
                return CommonUtils.getStringRes(R.string.agency_upgrade);
            case 2:
                return CommonUtils.getStringRes(R.string.background_upgrade);
        }
        return "";
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPayName() {
        return payName;
    }

    public String getPhone() {
        return phone;
    }

    public int getVipMode() {
        return vipMode;
    }

    public int getVipType() {
        return vipType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVipMode(int vipMode) {
        this.vipMode = vipMode;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
