/*
 * Static setters that assign the disposable container and the store into the public fields of an
 * InitPushTokenService instance, which initPushToken later reads.
 */
package app.notifyid;

import app.store.InitNewPushNotificationStore;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class InitPushTokenInjector implements app.inject.MemberInjector<InitPushTokenService> {

    public static void setService(InitPushTokenService instance, CompositeDisposable service) {
        instance.service = service;
    }

    public static void setApi(InitPushTokenService instance, InitNewPushNotificationStore api) {
        instance.api = api;
    }
}
