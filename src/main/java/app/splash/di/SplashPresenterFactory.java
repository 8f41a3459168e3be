/*
 * Builds a new SplashViewModel on every get() call and pulls a fresh SecurityKeyRepository from
 * the provider each time. The static newInstance builds one directly from a repository the caller
 * already has, and create wraps a provider.
 */
package app.splash.di;

import app.repository.SecurityKeyRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SplashPresenterFactory implements Factory<SplashViewModel> {
    private final Provider<SecurityKeyRepository> provider;

    public SplashPresenterFactory(Provider<SecurityKeyRepository> provider) {
        this.provider = provider;
    }

    public static SplashPresenterFactory create(
            Provider<SecurityKeyRepository> provider) {
        return new SplashPresenterFactory(provider);
    }

    public static SplashViewModel newInstance(SecurityKeyRepository securityKeyRepo) {
        return new SplashViewModel(securityKeyRepo);
    }

    @Override
    public SplashViewModel get() {
        return newInstance(provider.get());
    }
}
