package app.notifyid;

import api.PushRepositoryApi;

/**
 * The service goes into compositeDisposable and the api into updateNotifyIdUseCase of the updater.
 */
public final class PushRepositoryInjector implements app.inject.MemberInjector<NotifyIdUpdaterImpl> {

    public static void setService(NotifyIdUpdaterImpl instance, f8.a_2 service) {
        instance.compositeDisposable = service;
    }

    public static void setApi(NotifyIdUpdaterImpl instance, PushRepositoryApi api) {
        instance.updateNotifyIdUseCase = api;
    }
}
