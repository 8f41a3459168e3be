/*
 * Dagger binding for the HTTP logging interceptor. The factory stores only the module, and each
 * get goes back to the module with no caching here.
 */
package app.di.factories;

import dagger.internal.Factory;
import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Preconditions;

/**
 * Provides HttpLoggingInterceptor from NetworkModule.createHttpLoggingInterceptor, with a null check on the
 * result.
 */
public final class ClientConfigFactory implements Factory<HttpLoggingInterceptor> {
    private final NetworkModule module;

    public ClientConfigFactory(NetworkModule module2) {
        this.module = module2;
    }

    public static ClientConfigFactory create(NetworkModule module2) {
        return new ClientConfigFactory(module2);
    }

    /**
     * Public and static so the interceptor can be provided without constructing a factory. The
     * null check turns a null from the module into an exception.
     */
    public static HttpLoggingInterceptor provideClientConfig(NetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createHttpLoggingInterceptor());
    }

    /**
     * Each call runs createHttpLoggingInterceptor again, so reuse depends on the module, not on
     * this class.
     */
    @Override
    public HttpLoggingInterceptor get() {
        return provideClientConfig(this.module);
    }
}
