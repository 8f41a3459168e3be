/*
 * Zero-argument Kotlin function given to LazyHelper.lazy by AuthenticatorPresenter; each invoke
 * fetches the AppService from ServiceLocator.
 */
package com.mellalor.wekeyapp.feature.home.authenticator;

import core.app.main.api.AppService;
import com.ixdefen.base.net.ServiceLocator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 授权器界面的业务逻辑
 */
public final class AuthenticatorPresenterServiceLookup extends Lambda<AppService> implements Function0<AppService> {
    public static final AuthenticatorPresenterServiceLookup INSTANCE = new AuthenticatorPresenterServiceLookup();

    public AuthenticatorPresenterServiceLookup() {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
    }

    @Override
    public AppService invoke() {
        return ServiceLocator.get(AppService.class);
    }
}
