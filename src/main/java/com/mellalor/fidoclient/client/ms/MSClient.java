/*
 * Keeps the IAuthenticator for a client reached through an ARouter route. setAuthenticator must
 * run before getAuthenticator, which throws UninitializedPropertyAccessException while the field
 * is unset; init ignores its context.
 */
package com.mellalor.fidoclient.client.ms;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mellalor.common.api.IAuthenticator;
import com.mellalor.common.api.IClient;

import core.shared.lib.common.util.LazyHelper;

import kotlin.jvm.internal.Intrinsics;

@Route(path = "/ms/MSClient")
public final class MSClient implements IClient {

    public IAuthenticator authenticator;

    public MSClient() {
        // creates a lazy Gson holder; the result is not kept
        LazyHelper.lazy(GsonFactory.instance);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void setAuthenticator(IAuthenticator authenticator) {
        // Rejects null, so once set the field always holds an authenticator.
        Intrinsics.checkNotNullParameter(authenticator, "authenticator");
        this.authenticator = authenticator;
    }

    @Override
    public IAuthenticator getAuthenticator() {
        IAuthenticator current = this.authenticator;
        if (current == null) {
            // Throws, so the throw null below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("authenticator");
            throw null;
        } else {
            return current;
        }
    }
}
