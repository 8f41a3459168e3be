/*
 * Static setters that assign the disposable container and the LocalStore into the public fields of
 * an UpdateAppVersionService instance before it sends requests.
 */
package app.notifyid;

import app.store.LocalStore;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class UpdateAppVersionInjector implements app.inject.MemberInjector<UpdateAppVersionService> {

    public static void setService(UpdateAppVersionService instance, CompositeDisposable service) {
        instance.service = service;
    }

    public static void setApi(UpdateAppVersionService instance, LocalStore api) {
        instance.api = api;
    }
}
