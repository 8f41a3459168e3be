package com.mellalor.wekeyapp.feature.accountinfo;

import com.ixdefen.base.net.ServiceLocator;
import com.mellalor.wekeyapp.api.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless zero-argument supplier shared through instance; each invoke asks ServiceLocator.get for
 * an ApiService.
 */
public final class ServiceFactory extends Lambda<ApiService> implements Function0<ApiService> {
    public static final ServiceFactory instance;

    static {
        instance = new ServiceFactory();
    }

    public ServiceFactory() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final ApiService invoke() {
        return ServiceLocator.get(ApiService.class);
    }
}
