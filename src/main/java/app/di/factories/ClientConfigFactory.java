package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides ch.a_2 from NetworkModule.createHttpLoggingInterceptor, with a null check on the
 * result.
 */
public final class ClientConfigFactory implements Factory<ch.a_2> {
    private final NetworkModule module;

    public ClientConfigFactory(NetworkModule module2) {
        this.module = module2;
    }

    public static ClientConfigFactory create(NetworkModule module2) {
        return new ClientConfigFactory(module2);
    }

    public static ch.a_2 provideClientConfig(NetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createHttpLoggingInterceptor());
    }

    @Override
    public ch.a_2 get() {
        return provideClientConfig(this.module);
    }
}
