/*
 * Static setters that assign the disposable container and the BlobStore into the public fields of
 * an UpdatePushTokenService instance before use.
 */
package app.notifyid;

import app.store.BlobStore;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class UpdatePushTokenInjector implements app.inject.MemberInjector<UpdatePushTokenService> {

    public static void setService(UpdatePushTokenService instance, CompositeDisposable service) {
        instance.service = service;
    }

    public static void setApi(UpdatePushTokenService instance, BlobStore api) {
        instance.api = api;
    }
}
