/*
 * Lets Dagger build a ViewModelFactory on demand: each get() reads the current map of view model
 * classes to providers from the injected provider and wraps it in a new ViewModelFactory, so no
 * instance is cached here.
 */
package app.ui;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Creates {@link ViewModelFactory} instances from a provider of the view model providers map. */
public final class MapProviderFactory implements Factory<ViewModelFactory> {

    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers;

    public MapProviderFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        this.providers = providers;
    }

    @Override
    public ViewModelFactory get() {
        return wrap(this.providers.get());
    }

    public static MapProviderFactory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        return new MapProviderFactory(providers);
    }

    /**
     * Static, so a map can also be wrapped directly without going through Dagger.
     */
    public static ViewModelFactory wrap(Map<Class<? extends ViewModel>, Provider<ViewModel>> instance) {
        return new ViewModelFactory(instance);
    }
}
