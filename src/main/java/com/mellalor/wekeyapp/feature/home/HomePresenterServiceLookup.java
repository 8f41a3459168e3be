/*
 * Zero-argument Kotlin function that HomePresenter hands to LazyHelper.lazy; each invoke asks
 * ServiceLocator for the AppService.
 */
package com.mellalor.wekeyapp.feature.home;

import core.app.main.api.AppService;
import com.ixdefen.base.net.ServiceLocator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * HomePresenter使用到的业务逻辑
 */
public final class HomePresenterServiceLookup extends Lambda<AppService> implements Function0<AppService> {
    public static final HomePresenterServiceLookup INSTANCE = new HomePresenterServiceLookup();

    public HomePresenterServiceLookup() {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
    }

    @Override
    public AppService invoke() {
        return ServiceLocator.get(AppService.class);
    }
}
