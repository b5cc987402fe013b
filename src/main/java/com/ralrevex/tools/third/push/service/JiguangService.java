package com.ralrevex.tools.third.push.service;

import cn.jpush.android.service.JCommonService;

/**
 * SDK 核心功能通信服务。
 */
public class JiguangService extends JCommonService {
}
