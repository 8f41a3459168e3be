/*
 * Dagger factory for RequestInterceptor that needs no module or dependencies. It builds the
 * interceptor with its no-argument constructor.
 */
package app.di.factories;

import dagger.internal.Factory;

public final class ModuleProviderFactory implements Factory<RequestInterceptor> {

    /**
     * Holder idiom: JVM class initialization creates the single shared factory the first time
     * create touches InstanceHolder.
     */
    private static final class InstanceHolder {
        private static final ModuleProviderFactory INSTANCE = new ModuleProviderFactory();
    }

    public static ModuleProviderFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static RequestInterceptor provideModule() {
        // Each call returns a new RequestInterceptor; nothing is cached here.
        return new RequestInterceptor();
    }

    @Override
    public RequestInterceptor get() {
        return provideModule();
    }
}
