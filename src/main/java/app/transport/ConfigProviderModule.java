/*
 * Supplies a SchedulingConfig on demand: get fetches TransportSettings from the injected provider
 * and passes them to CredentialCallback.createConfig.
 */
package app.transport;

import g4.b_2;

import g4.d_2;

import scheduling.SchedulingConfig;

import settings.TransportSettings;

import qf.a_2;

public final class ConfigProviderModule implements b_2<SchedulingConfig> {
  private final a_2<TransportSettings> configProvider;

  public ConfigProviderModule(a_2<TransportSettings> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public SchedulingConfig get() {
    // Settings are requested again on every get call, and no config is cached here.
    return provideConfig(configProvider.get());
  }

  /**
   * Static factory with the same effect as calling the constructor.
   */
  public static ConfigProviderModule create(a_2<TransportSettings> configProvider) {
    return new ConfigProviderModule(configProvider);
  }

  public static SchedulingConfig provideConfig(TransportSettings settings) {
    return d_2.c(CredentialCallback.createConfig(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
