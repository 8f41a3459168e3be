package app.di2;

import app.ui.ActivityLogHolder;
import dagger.internal.Factory;
import javax.inject.Provider;
import te.g_2;

/**
 * Factory for the androidx.work.a_2 value, built from an ActivityLogHolder.
 */
public final class WorkManagerFactory implements Factory<androidx.work.a_2> {
  private final HelperModule module;

  private final Provider<ActivityLogHolder> configProvider;

  public WorkManagerFactory(HelperModule module, Provider<ActivityLogHolder> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public androidx.work.a_2 get() {
    // The holder is fetched fresh on each call.
    return provide(module, configProvider.get());
  }

  public static WorkManagerFactory create(HelperModule module,
      Provider<ActivityLogHolder> configProvider) {
    return new WorkManagerFactory(module, configProvider);
  }

  /**
   * The value comes from workManagerConfiguration, and the result passes through g_2.e.
   */
  public static androidx.work.a_2 provide(HelperModule module,
      ActivityLogHolder config) {
    return g_2.e(module.workManagerConfiguration(config));
  }
}
