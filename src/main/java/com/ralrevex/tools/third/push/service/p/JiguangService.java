/*
 * Subclasses the JPush JCommonService unchanged and inherits all of its behavior.
 */
package com.ralrevex.tools.third.push.service.p;

import cn.jpush.android.service.JCommonService;

@Deprecated
public class JiguangService extends JCommonService {
}
