/*
 * Builds EventScheduler instances from five injected providers. On each call, get resolves the
 * executor, backend registry, transport, event store and computation runner, then hands them in
 * that order to newEventScheduler, which calls the EventScheduler constructor. The static create
 * and newEventScheduler methods build the factory, or a scheduler, without going through get.
 */
package app.transport;

import g4.b_2;

import data.callback.ComputationRunner;

import backends.BackendRegistry;

import java.util.concurrent.Executor;

import scheduling.Transport;

import persistence.EventStore;

import qf.a_2;

public final class EventSchedulerFactory implements b_2<EventScheduler> {
  private final a_2<Executor> executor;

  private final a_2<BackendRegistry> registry;

  private final a_2<Transport> transportProvider;

  private final a_2<EventStore> eventStoreProvider;

  private final a_2<ComputationRunner> schedulerProvider;

  public EventSchedulerFactory(
      a_2<Executor> executor,
      a_2<BackendRegistry> registry,
      a_2<Transport> transportProvider,
      a_2<EventStore> eventStoreProvider,
      a_2<ComputationRunner> schedulerProvider) {
    this.executor = executor;
    this.registry = registry;
    this.transportProvider = transportProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public EventScheduler get() {
    // Nothing is cached, so each get asks every provider again and returns a new EventScheduler.
    // Two calls give two separate schedulers built from whatever the providers return at that
    // moment.
    return newEventScheduler(
        executor.get(),
        registry.get(),
        transportProvider.get(),
        eventStoreProvider.get(),
        schedulerProvider.get());
  }

  public static EventSchedulerFactory create(
      a_2<Executor> executor,
      a_2<BackendRegistry> registry,
      a_2<Transport> transportProvider,
      a_2<EventStore> eventStoreProvider,
      a_2<ComputationRunner> schedulerProvider) {
    return new EventSchedulerFactory(
        executor, registry, transportProvider, eventStoreProvider, schedulerProvider);
  }

  public static EventScheduler newEventScheduler(
      Executor executor,
      BackendRegistry registry,
      Transport transport,
      EventStore eventStore,
      ComputationRunner scheduler) {
    // Arguments are passed in the same order the EventScheduler constructor declares them.
    return new EventScheduler(executor, registry, transport, eventStore, scheduler);
  }
}
