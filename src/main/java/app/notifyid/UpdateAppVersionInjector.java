package app.notifyid;

import api.UpdateAppVersionApi;

/**
 * Sets the injected fields on an already created app version service.
 */
public final class UpdateAppVersionInjector implements app.inject.MemberInjector<UpdateAppVersionService> {

    public static void setService(UpdateAppVersionService instance, f8.a_2 service) {
        instance.service = service;
    }

    public static void setApi(UpdateAppVersionService instance, UpdateAppVersionApi api) {
        instance.api = api;
    }
}
