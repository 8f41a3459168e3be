/*
 * Supplies a Transport by passing an Android Context, an EventStore, a SchedulingConfig and
 * TransportSettings to TransportModule.createTransport. Each of the four values comes from its own
 * provider.
 */
package app.transport;

import android.content.Context;

import g4.b_2;

import g4.d_2;

import scheduling.SchedulingConfig;
import scheduling.Transport;

import persistence.EventStore;

import settings.TransportSettings;

import qf.a_2;

public final class TransportProvider implements b_2<Transport> {
  private final a_2<Context> contextProvider;

  private final a_2<EventStore> eventStoreProvider;

  private final a_2<SchedulingConfig> configProvider;

  private final a_2<TransportSettings> settingsProvider;

  public TransportProvider(
      a_2<Context> contextProvider,
      a_2<EventStore> eventStoreProvider,
      a_2<SchedulingConfig> configProvider,
      a_2<TransportSettings> settingsProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Transport get() {
    // Nothing is cached: every get resolves all four providers again and calls createTransport
    // again with the results.
    return provideTransport(
        contextProvider.get(),
        eventStoreProvider.get(),
        configProvider.get(),
        settingsProvider.get());
  }

  public static TransportProvider create(
      a_2<Context> contextProvider,
      a_2<EventStore> eventStoreProvider,
      a_2<SchedulingConfig> configProvider,
      a_2<TransportSettings> settingsProvider) {
    return new TransportProvider(
        contextProvider, eventStoreProvider, configProvider, settingsProvider);
  }

  /**
   * Takes plain values rather than providers, so it can be called directly with a Context and the
   * other three objects.
   */
  public static Transport provideTransport(
      Context context,
      EventStore eventStore,
      SchedulingConfig config,
      TransportSettings settings) {
    return d_2.c(TransportModule.createTransport(context, eventStore, config, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
