/*
 * Serializable holder for release and channel data: current and minimum version names and codes,
 * update text, a force-update flag, per-store flags with matching audit flags, and web, download,
 * payment and QR URLs. Only getDownloadUrl0 holds logic; each other method reads or writes a
 * single field. The setters for updateContent and webLoginUrl return this for chaining, while the
 * rest return void. tiktok, tiktokAudit, downloadUrlQq, webShareUrl, qrHomePage and qrWsaPage have
 * getters only.
 */
package com.xs.cross.telsato.bean;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.LoginUtils;

/**版本信息*/
public class AppInfoBean implements Serializable {
    public String getDownloadUrl0() {
        // Picks the QQ link only when qqAudit is 0, LoginUtils says this build is not on the QQ
        // channel, and downloadUrlQq is non-empty; otherwise it returns downloadUrl. Example:
        // qqAudit 0, a non-QQ channel and downloadUrlQq "x" give "x", while qqAudit 1 gives
        // downloadUrl.
        if (getQqAudit() == 0 && !LoginUtils.isQqChannel() && !TextUtils.isEmpty(downloadUrlQq)) {
            return downloadUrlQq;
        }
        return downloadUrl;
    }
    public String getAgreementUrl() {
        return agreementUrl;
    }
    public String getDepthGraphUrl() {
        return depthGraphUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadUrlQq() {
        return downloadUrlQq;
    }

    public int getHuawei() {
        return huawei;
    }

    public int getHuaweiAudit() {
        return huaweiAudit;
    }
    public int getIs_force_update() {
        return is_force_update;
    }
    public int getOppo() {
        return oppo;
    }
    public int getOppoAudit() {
        return oppoAudit;
    }
    public String getPaymentUrl() {
        return paymentUrl;
    }
    public String getPrivacyUrl() {
        return privacyUrl;
    }
    public int getQq() {
        return qq;
    }
    public int getQqAudit() {
        return qqAudit;
    }
    public String getQrHomePage() {
        return qrHomePage;
    }
    public String getQrWsaPage() {
        return qrWsaPage;
    }
    public int getTiktok() {
        return tiktok;
    }
    public int getTiktokAudit() {
        return tiktokAudit;
    }
    public String getUpdateContent() {
        return updateContent;
    }
    public String getVersion() {
        return version;
    }
    public int getVersionCode() {
        return versionCode;
    }
    public String getVersionMin() {
        return versionMin;
    }
    public int getVersionMinCode() {
        return versionMinCode;
    }
    public int getVivo() {
        return vivo;
    }
    public int getVivoAudit() {
        return vivoAudit;
    }
    public String getWasAppVideo() {
        return wasAppVideo;
    }
    public String getWasIndexUrl() {
        return wasIndexUrl;
    }
    public String getWasRegistUrl() {
        return wasRegistUrl;
    }
    public String getWebLoginUrl() {
        return webLoginUrl;
    }
    public String getWebRegisterUrl() {
        return webRegisterUrl;
    }
    public String getWebShareUrl() {
        return webShareUrl;
    }
    public int getXiaomi() {
        return xiaomi;
    }
    public int getXiaomiAudit() {
        return xiaomiAudit;
    }
    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }
    public void setDepthGraphUrl(String depthGraphUrl) {
        this.depthGraphUrl = depthGraphUrl;
    }
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    public void setHuawei(int huawei) {
        this.huawei = huawei;
    }
    public void setHuaweiAudit(int huaweiAudit) {
        this.huaweiAudit = huaweiAudit;
    }
    public void setIs_force_update(int force) {
        this.is_force_update = force;
    }
    public void setOppo(int oppo) {
        this.oppo = oppo;
    }
    public void setOppoAudit(int oppoAudit) {
        this.oppoAudit = oppoAudit;
    }
    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }
    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }
    public void setQq(int qq) {
        this.qq = qq;
    }
    public void setQqAudit(int qqAudit) {
        this.qqAudit = qqAudit;
    }
    public AppInfoBean setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    public void setVersionMin(String versionMin) {
        this.versionMin = versionMin;
    }
    public void setVersionMinCode(int versionMinCode) {
        this.versionMinCode = versionMinCode;
    }
    public void setVivo(int vivo) {
        this.vivo = vivo;
    }
    public void setVivoAudit(int vivoAudit) {
        this.vivoAudit = vivoAudit;
    }
    public void setWasAppVideo(String wasAppVideo) {
        this.wasAppVideo = wasAppVideo;
    }
    public void setWasIndexUrl(String wasIndexUrl) {
        this.wasIndexUrl = wasIndexUrl;
    }
    public void setWasRegistUrl(String wasRegistUrl) {
        this.wasRegistUrl = wasRegistUrl;
    }
    public AppInfoBean setWebLoginUrl(String webLoginUrl) {
        this.webLoginUrl = webLoginUrl;
        return this;
    }
    public void setWebRegisterUrl(String webRegisterUrl) {
        this.webRegisterUrl = webRegisterUrl;
    }
    public void setXiaomi(int xiaomi) {
        this.xiaomi = xiaomi;
    }
    public void setXiaomiAudit(int xiaomiAudit) {
        this.xiaomiAudit = xiaomiAudit;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding or
     * removing members changes it, and earlier serialized instances no longer read back. Each
     * store flag pairs by name with an Audit field below.
     */
    private int oppo;
    private int huawei;
    private int xiaomi;
    private int vivo;
    private int qq;
    private int tiktok;
    /**
     * Both are read by getDownloadUrl0 to choose the download link.
     */
    private String downloadUrl,downloadUrlQq;

    /**
     * Name and numeric code come in pairs, one pair for the latest version and one for the
     * minimum; this class does no ordering or range checks on the codes.
     */
    private String version;
    private int versionCode;
    private String versionMin;
    private int versionMinCode;
    private String updateContent;
    /**
     * Snake-case name kept in its getter and setter; field names are part of the Java serialized
     * form, so renaming it breaks reading older data.
     */
    private int is_force_update;
    private int huaweiAudit;//0=不审核
    private int oppoAudit;//0=不审核
    private int xiaomiAudit;//0=不审核
    private int vivoAudit;//0=不审核
    private int qqAudit;//0=不审核
    private int tiktokAudit;//0=不审核

    private String webRegisterUrl;
    private String webLoginUrl;
    private String wasRegistUrl;
    private String wasAppVideo;
    private String wasIndexUrl;
    private String webShareUrl;
    private String paymentUrl;
    private String privacyUrl;
    private String agreementUrl;
    private String depthGraphUrl;
    private String qrHomePage;
    private String qrWsaPage;
}
