/*
 * Static setters that write Dagger's dispatching Android injector and a WorkManager configuration
 * straight into the matching fields of an App instance.
 */
package app.glide;

import com.melrario.authenticator.app.App;

import dagger.android.DispatchingAndroidInjector;

import app.inject.MemberInjector;

public final class AppMembersInjector implements MemberInjector<App> {
  public static void injectDispatchingAndroidInjector(App instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectWorkerFactory(App instance, androidx.work.Configuration workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
