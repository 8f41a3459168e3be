/*
 * Assigns the given ViewModelFactory to the activity's public viewModelFactory field, replacing
 * any value already there.
 */
package app.splash.di;

import com.melrario.authenticator.presentation.splash.SplashActivity;
import app.inject.MemberInjector;
import app.ui.ViewModelFactory;

public final class SplashActivityMembersInjector implements MemberInjector<SplashActivity> {

    public static void injectSettings(final SplashActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
