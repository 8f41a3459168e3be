/*
 * Dagger factory for the ActivityLogDao: each get takes the database from its provider and asks
 * DatabaseModule for the DAO. If the module returns null, checkNotNullFromProvides throws an
 * exception instead of injecting the null.
 */
package di.database;

import com.melrario.authenticator.data.database.MyDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.ActivityLogDao;

import javax.inject.Provider;

public final class DaoFactory implements Factory<ActivityLogDao> {
  private final DatabaseModule module;

  private final Provider<MyDatabase> databaseProvider;

  public DaoFactory(DatabaseModule module, Provider<MyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ActivityLogDao get() {
    return provideDao(module, databaseProvider.get());
  }

  public static DaoFactory create(DatabaseModule module, Provider<MyDatabase> databaseProvider) {
    return new DaoFactory(module, databaseProvider);
  }

  public static ActivityLogDao provideDao(DatabaseModule instance, MyDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivityLogDao(database));
  }
}
