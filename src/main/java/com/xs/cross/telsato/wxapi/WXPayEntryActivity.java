/*
 * Receives WeChat Pay results through the shared IWXAPI from MyApp. Each result becomes a
 * PayResult carrying the error code and a readable message, which is posted via CommonUtils before
 * the activity closes.
 */
package com.xs.cross.telsato.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;

import unnamed.CommonUtils;
import unnamed.PayResult;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	public IWXAPI api;
	public static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = MyApp.getWxApi();
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		PayResult result = new PayResult(resp.errCode);
		// Code -1 with no text gets a signature-error message. Code -2 always gets a cancelled
		// message, replacing whatever text the SDK sent.
		if(resp.errCode == -1 && TextUtils.isEmpty(resp.errStr)){
			resp.errStr = "签名错误";
		}else if (resp.errCode == -2) {
			resp.errStr = "支付取消";
		}

		// Any other code left without text falls back to a message built from the code. For
		// example, success code 0 with empty text becomes the pay-error prefix followed by 0.
		if(TextUtils.isEmpty(resp.errStr)){
			resp.errStr = "微信支付错误Code：" + resp.errCode;
		}
		
		result.setMessage(resp.errStr);
		CommonUtils.postEvent(result);
		finish();
	}
}
