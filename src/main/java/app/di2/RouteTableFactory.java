/*
 * Supplies a SessionHolder from RepositoryModule's provideCardCache. With no injected providers,
 * get forwards the stored module to the static provide, whose null check throws rather than
 * returning null.
 */
package app.di2;

import dagger.internal.Factory;
import app.glide.SessionHolder;
import dagger.internal.Preconditions;

public final class RouteTableFactory implements Factory<SessionHolder> {
  private final RepositoryModule module;

  public RouteTableFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public SessionHolder get() {
    return provide(module);
  }

  /**
   * Built by provideCardCache, and the result passes through checkNotNullFromProvides.
   */
  public static SessionHolder provide(RepositoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCardCache());
  }
}
