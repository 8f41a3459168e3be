package app.di.factories;

import dagger.internal.Factory;

/**
 * Stateless factory shared through a lazily created holder singleton.
 */
public final class ModuleProviderFactory implements Factory<WelriMexDaoContractImpl> {

    private static final class InstanceHolder {
        private static final ModuleProviderFactory INSTANCE = new ModuleProviderFactory();
    }

    public static ModuleProviderFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static WelriMexDaoContractImpl provideModule() {
        // Each call returns a new WelriMexDaoContractImpl; nothing is cached here.
        return new WelriMexDaoContractImpl();
    }

    @Override
    public WelriMexDaoContractImpl get() {
        return provideModule();
    }
}
