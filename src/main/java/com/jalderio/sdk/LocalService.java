/*
 * Declares an empty subclass of the push library's JCommonService, adding no behavior.
 */
package com.jalderio.sdk;

import cn.jpush.android.service.JCommonService;

public class LocalService extends JCommonService {
}
