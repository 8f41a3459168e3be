/*
 * Provider contract for push, implemented by PushProvider. It covers registration-id lookup, push
 * setup with a debug flag, and wrapping a message string into a Submitter.
 */
package com.mellalor.common.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.mellalor.common.handler.Submitter;

public interface IPush extends IProvider {

    public String getRegistrationId(Context context);

    public void initPush(Context context, boolean isDebug);

    public Submitter createMessage(String msg);
}
