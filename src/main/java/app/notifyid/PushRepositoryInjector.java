/*
 * Static setters that place the given CompositeDisposable into compositeDisposable and the
 * RemoteStore into updateNotifyId on a NotifyIdUpdaterImpl instance.
 */
package app.notifyid;

import app.store.RemoteStore;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class PushRepositoryInjector implements app.inject.MemberInjector<NotifyIdUpdaterImpl> {

    public static void setService(NotifyIdUpdaterImpl instance, CompositeDisposable service) {
        instance.compositeDisposable = service;
    }

    public static void setApi(NotifyIdUpdaterImpl instance, RemoteStore api) {
        instance.updateNotifyId = api;
    }
}
