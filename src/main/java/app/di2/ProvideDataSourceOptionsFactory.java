/*
 * Provides a CoroutineScope: get() takes a CoroutineDispatcher from the injected Provider and
 * passes it to DispatcherModule.provideApplicationScope.
 */
package app.di2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideDataSourceOptionsFactory implements dagger.internal.Factory<kotlinx.coroutines.CoroutineScope> {
  private final DispatcherModule module;

  private final javax.inject.Provider<kotlinx.coroutines.CoroutineDispatcher> provider;

  public ProvideDataSourceOptionsFactory(DispatcherModule module, javax.inject.Provider<kotlinx.coroutines.CoroutineDispatcher> provider) {
    this.module = module;
    this.provider = provider;
  }

  // Every call fetches the dispatcher and calls the module again; this factory keeps no scope of
  // its own.
  @Override
  public kotlinx.coroutines.CoroutineScope get() {
    return provideDataSourceOptions(module, provider.get());
  }

  public static ProvideDataSourceOptionsFactory create(DispatcherModule module,
      javax.inject.Provider<kotlinx.coroutines.CoroutineDispatcher> provider) {
    return new ProvideDataSourceOptionsFactory(module, provider);
  }

  // Despite this method's name, the module method invoked is provideApplicationScope; a null
  // return makes checkNotNullFromProvides throw NullPointerException, so no null scope is ever
  // handed out.
  public static kotlinx.coroutines.CoroutineScope provideDataSourceOptions(DispatcherModule instance, kotlinx.coroutines.CoroutineDispatcher dependency) {
    // The module result is passed through checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApplicationScope(dependency));
  }
}
