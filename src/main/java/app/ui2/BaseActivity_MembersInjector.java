/*
 * Sets a BaseActivity's androidInjector field directly from a supplied DispatchingAndroidInjector;
 * the activity's androidInjector() then returns that value.
 */
package app.ui2;

import dagger.android.DispatchingAndroidInjector;

import app.inject.MemberInjector;

public final class BaseActivity_MembersInjector
        implements MemberInjector<BaseActivity> {

    public static void injectAndroidInjector(
            BaseActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

}
