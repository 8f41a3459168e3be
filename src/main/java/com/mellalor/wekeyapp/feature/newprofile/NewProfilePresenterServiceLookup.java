/*
 * Zero-argument Kotlin function passed to LazyHelper.lazy by NewProfilePresenter; each invoke
 * fetches the AppService from ServiceLocator.
 */
package com.mellalor.wekeyapp.feature.newprofile;

import core.app.main.api.AppService;
import com.ixdefen.base.net.ServiceLocator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 新建身份界面业务逻辑
 */
public final class NewProfilePresenterServiceLookup extends Lambda<AppService> implements Function0<AppService> {
    public static final NewProfilePresenterServiceLookup INSTANCE = new NewProfilePresenterServiceLookup();

    public NewProfilePresenterServiceLookup() {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
    }

    @Override
    public AppService invoke() {
        return ServiceLocator.get(AppService.class);
    }
}
