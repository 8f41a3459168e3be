/*
 * Empty subclass of JPush's JCommonService; the base class supplies all behavior.
 */
package com.melrario.authenticator.notification

import cn.jpush.android.service.JCommonService

class PushService : JCommonService()
