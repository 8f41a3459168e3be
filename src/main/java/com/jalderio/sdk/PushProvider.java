/*
 * IPush provider exposed through the ARouter path /push/PushProvider. Every call is delegated to
 * JPushInterface. Because init is empty, push setup only happens through initPush.
 */
package com.jalderio.sdk;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mellalor.common.api.IPush;
import com.mellalor.common.handler.Submitter;

@Route(path = "/push/PushProvider")
public class PushProvider implements IPush {

    @Override
    public void init(Context context) {

    }

    @Override
    public String getRegistrationId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    @Override
    public void initPush(Context context, boolean isDebug) {
        // Debug mode is set before JPushInterface.init, so it applies from the first
        // initialization.
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(context);
    }

    @Override
    public Submitter createMessage(String msg) {
        // Wraps the message in the same ResultCallback type that LocalReceiver passes to its
        // handlers.
        return new ResultCallback(msg);
    }
}
