package app.di2;

/**
 * Generated provider in DispatcherModule that turns the dependency from its provider into the data
 * source options value.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideDataSourceOptionsFactory implements te.d_2<kg.k0_2> {
  private final DispatcherModule module;

  private final qf.a_2<kg.g0_2> provider;

  public ProvideDataSourceOptionsFactory(DispatcherModule module, qf.a_2<kg.g0_2> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public kg.k0_2 get() {
    return provideDataSourceOptions(module, provider.get());
  }

  public static ProvideDataSourceOptionsFactory create(DispatcherModule module,
      qf.a_2<kg.g0_2> provider) {
    return new ProvideDataSourceOptionsFactory(module, provider);
  }

  public static kg.k0_2 provideDataSourceOptions(DispatcherModule instance, kg.g0_2 dependency) {
    // The module result is passed through te.g_2.e before it is returned.
    return te.g_2.e(instance.provideDataSourceOptions(dependency));
  }
}
