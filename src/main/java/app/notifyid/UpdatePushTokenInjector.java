package app.notifyid;

import api.UpdatePushTokenApi;

/**
 * Sets the injected fields on an already created push token service.
 */
public final class UpdatePushTokenInjector implements app.inject.MemberInjector<UpdatePushTokenService> {

    public static void setService(UpdatePushTokenService instance, f8.a_2 service) {
        instance.service = service;
    }

    public static void setApi(UpdatePushTokenService instance, UpdatePushTokenApi api) {
        instance.api = api;
    }
}
