/*
 * Bridges HelperModule's workManagerConfiguration into injection. get pulls an ActivityLogHolder
 * from its Provider and passes it to the static provide, which throws through
 * checkNotNullFromProvides if the module returns null. create builds the factory from the module
 * and that provider.
 */
package app.di2;

import app.ui.ActivityLogHolder;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Factory for the androidx.work.Configuration value, built from an ActivityLogHolder.
 */
public final class WorkManagerFactory implements Factory<androidx.work.Configuration> {
  private final HelperModule module;

  /**
   * Asked for the ActivityLogHolder on each get, so the module is asked for a Configuration on
   * every call.
   */
  private final Provider<ActivityLogHolder> configProvider;

  public WorkManagerFactory(HelperModule module, Provider<ActivityLogHolder> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public androidx.work.Configuration get() {
    return provide(module, configProvider.get());
  }

  public static WorkManagerFactory create(HelperModule module,
      Provider<ActivityLogHolder> configProvider) {
    return new WorkManagerFactory(module, configProvider);
  }

  /**
   * The value comes from workManagerConfiguration, and the result passes through checkNotNullFromProvides.
   */
  public static androidx.work.Configuration provide(HelperModule module,
      ActivityLogHolder config) {
    return Preconditions.checkNotNullFromProvides(module.workManagerConfiguration(config));
  }
}
