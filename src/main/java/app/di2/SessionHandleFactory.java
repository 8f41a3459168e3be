/*
 * Supplies a SessionHandle by feeding five injected values to HelperModule's
 * provideActivityLogImpl: a CoroutineScope, a SessionConfig, an ActivityLogLocalRepository, a
 * SecurityKeyRepository and a CoreService. Each value arrives through its own Provider field, and
 * get resolves all five and passes them in constructor order to the static provide. Callers that
 * already hold the values can call provide directly, and create builds a factory from the module
 * and the same five providers.
 */
package app.di2;

import app.di.factories.CoreService;
import app.repository.ActivityLogLocalRepository;
import app.repository.SecurityKeyRepository;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import javax.inject.Provider;
import activitylog2.SessionConfig;
import activitylog2.SessionHandle;
import dagger.internal.Preconditions;

public final class SessionHandleFactory implements Factory<SessionHandle> {
  private final HelperModule module;

  /**
   * Gives the CoroutineScope that is passed first to provideActivityLogImpl.
   */
  private final Provider<CoroutineScope> dataSourceProvider;

  private final Provider<SessionConfig> cacheProvider;

  private final Provider<ActivityLogLocalRepository> clientProvider;

  private final Provider<SecurityKeyRepository> settingsProvider;

  private final Provider<CoreService> contextProvider;

  /**
   * The five providers are only stored here and none is read until get, so building the factory
   * builds none of its dependencies.
   */
  public SessionHandleFactory(HelperModule module,
      Provider<CoroutineScope> dataSourceProvider, Provider<SessionConfig> cacheProvider,
      Provider<ActivityLogLocalRepository> clientProvider,
      Provider<SecurityKeyRepository> settingsProvider,
      Provider<CoreService> contextProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.cacheProvider = cacheProvider;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionHandle get() {
    // Java evaluates these arguments left to right, so on every call the providers are resolved in
    // this order: scope, config, local repository, security key repository, then CoreService. No
    // SessionHandle is cached here.
    return provide(module, dataSourceProvider.get(), cacheProvider.get(), clientProvider.get(), settingsProvider.get(), contextProvider.get());
  }

  public static SessionHandleFactory create(HelperModule module,
      Provider<CoroutineScope> dataSourceProvider, Provider<SessionConfig> cacheProvider,
      Provider<ActivityLogLocalRepository> clientProvider,
      Provider<SecurityKeyRepository> settingsProvider,
      Provider<CoreService> contextProvider) {
    return new SessionHandleFactory(module, dataSourceProvider, cacheProvider, clientProvider, settingsProvider, contextProvider);
  }

  public static SessionHandle provide(HelperModule module, CoroutineScope dataSource,
      SessionConfig cache, ActivityLogLocalRepository client, SecurityKeyRepository settings,
      CoreService context) {
    // The module's result is passed through checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(module.provideActivityLogImpl(dataSource, cache, client, settings, context));
  }
}
