/*
 * Receives a new push token from the Honor push SDK and passes it to PushTokenManager.savePid and
 * PrefsUtils.putString.
 */
package com.ralrevex.tools.third.push.service;

import com.hihonor.push.sdk.HonorMessageService;

import unnamed.PrefsUtils;
import unnamed.PushTokenManager;

public class HonorMsgService  extends HonorMessageService {
    @Override
    public void onNewToken(String pushToken) {
        PushTokenManager.savePid(pushToken);
        PrefsUtils.putString("lgHonorMsgService","HonorMsgService"+pushToken);
    }
}
