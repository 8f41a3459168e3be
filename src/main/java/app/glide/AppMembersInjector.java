package app.glide;

import com.melrario.authenticator.app.App;

import dagger.android.DispatchingAndroidInjector;

import re.a_2;

/**
 * Sets injected fields directly on the instance, so those fields must stay non-private and keep
 * these names and types.
 */
public final class AppMembersInjector implements a_2<App> {
  public static void injectDispatchingAndroidInjector(App instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectWorkerFactory(App instance, androidx.work.a_2 workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
