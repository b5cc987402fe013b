/*
 * Subclasses the HMS push message service without overriding any callback, so the base class's
 * behaviour applies unchanged.
 */
package com.ralrevex.tools.third.push.service;

import com.huawei.hms.push.HmsMessageService;

public class HuaweiMessageService extends HmsMessageService {

    public HuaweiMessageService() {
    }
}
