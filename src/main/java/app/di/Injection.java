/*
 * Static entry point through which an activity has dagger-android fill its injected fields before
 * it reads any of them.
 */
package app.di;

import android.app.Activity;

import dagger.android.AndroidInjection;

/** Injects a screen through the Application's dispatching injector (dagger-android). */
public final class Injection {

    private Injection() {
    }

    public static void inject(Activity activity) {
        AndroidInjection.inject(activity);
    }
}
