/*
 * Dagger factory that supplies a LoggingInterceptor by asking the held NetworkModule for a new one
 * on each get.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoryFactory implements Factory<LoggingInterceptor> {
    private final NetworkModule module;

    public AccountRepositoryFactory(NetworkModule module2) {
        this.module = module2;
    }

    public static AccountRepositoryFactory create(NetworkModule module2) {
        return new AccountRepositoryFactory(module2);
    }

    /**
     * Returns whatever createLoggingInterceptor builds. A null result throws from
     * checkNotNullFromProvides instead of being provided.
     */
    public static LoggingInterceptor provideAccountRepository(NetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createLoggingInterceptor());
    }

    @Override
    public LoggingInterceptor get() {
        return provideAccountRepository(this.module);
    }
}
