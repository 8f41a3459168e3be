/*
 * ARouter provider contract with two operations against a FragmentActivity: signing a byte array,
 * and authenticating with a text and a user message, which returns a boolean.
 */
package com.mellalor.common.api;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAuthenticator extends IProvider {

    public byte[] signData(FragmentActivity activity, byte[] bytes);

    boolean authenticate(FragmentActivity activity, String text, String userMsg);
}
