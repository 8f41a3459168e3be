/*
 * Lets Dagger build an ActivityLogHolder on demand: get() pulls a SessionHandle from the injected
 * provider and wraps it in a new holder each time, caching nothing.
 */
package app.ui;

import activitylog2.SessionHandle;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Creates {@link ActivityLogHolder} instances from a {@link SessionHandle} provider. */
public final class ProviderFactory implements Factory<ActivityLogHolder> {

    private final Provider<SessionHandle> provider;

    public ProviderFactory(Provider<SessionHandle> provider) {
        this.provider = provider;
    }

    @Override
    public ActivityLogHolder get() {
        return wrap(this.provider.get());
    }

    public static ProviderFactory create(Provider<SessionHandle> provider) {
        return new ProviderFactory(provider);
    }

    /**
     * Static, so callers can build a holder from a handle they already have.
     */
    public static ActivityLogHolder wrap(SessionHandle instance) {
        return new ActivityLogHolder(instance);
    }
}
