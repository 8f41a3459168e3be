/*
 * Dagger factory that obtains MyDatabase on each get by passing the Application from its provider
 * to DatabaseModule.provideDatabase. Whether that yields one shared database depends on the module
 * and the component's scoping. If the module returns null, checkNotNullFromProvides throws an
 * exception instead of injecting it.
 */
package di.database;

import android.app.Application;

import com.melrario.authenticator.data.database.MyDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<MyDatabase> {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  public DatabaseFactory(DatabaseModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MyDatabase get() {
    return provideDatabase(module, applicationProvider.get());
  }

  public static DatabaseFactory create(DatabaseModule module,
      Provider<Application> applicationProvider) {
    return new DatabaseFactory(module, applicationProvider);
  }

  public static MyDatabase provideDatabase(DatabaseModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(application));
  }
}
