/*
 * Holds one order's payment parameters, which Gson fills by field name. Each getter hands its
 * value on unchanged, because sign covers the other values and an edited value would no longer
 * match it.
 */
package com.xs.cross.telsato.bean.main.my.money;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat app payment parameters for one order, as the server signs them; they go into the SDK's
 * PayReq. "package" is a Java keyword, so that key is read into packageX.
 */
public class WxPayBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private long timestamp;
    /**
     * The annotation, not the field name, ties this field to the "package" key. Without it,
     * packageX would stay null.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
