/*
 * Receives WeChat SDK callbacks for login authorization and sharing. It turns the result into a
 * WxCodeEventBus event, posts it through CommonUtils, and then closes. The shared IWXAPI from
 * MyApp dispatches the launching intent, and any later one, to onReq or onResp. The static
 * isShareRequest flag must be set before a share starts, because onResp uses it to tell a share
 * result from a login result.
 */
package com.xs.cross.telsato.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.bean.other.event.WxCodeEventBus;

import unnamed.CommonUtils;
import unnamed.AppLogger;

/**
 * 微信授权登录与分享回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static String TAG = "WXEntryActivity";
    /**
     * Cleared by the first response after it is set, so only one response is treated as a share.
     */
    public static boolean isShareRequest;
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = MyApp.getWxApi();
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {
        req.getType();
        finish();
    }


    @Override
    public void onResp(BaseResp resp) {
        try {
            if (isShareRequest) {
                isShareRequest = false;
                WxCodeEventBus wxCodeEventBus = new WxCodeEventBus(resp.errCode);
                wxCodeEventBus.setShare(true);
                CommonUtils.postEvent(wxCodeEventBus);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) { // 如果是授权登录
                AppLogger.debug("登录成功");
                // 获取授权成功后微信返回的code值
                String code = ((SendAuth.Resp) resp).code;
                WxCodeEventBus wxCodeEventBus = new WxCodeEventBus(resp.errCode);
                wxCodeEventBus.setLogin(true);
                wxCodeEventBus.setCode(code);
                CommonUtils.postEvent(wxCodeEventBus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
