package app.notifyid;

import api.InitPushTokenApi;

/**
 * Sets the injected fields on an already created service.
 */
public final class InitPushTokenInjector implements app.inject.MemberInjector<InitPushTokenService> {

    public static void setService(InitPushTokenService instance, f8.a_2 service) {
        instance.service = service;
    }

    public static void setApi(InitPushTokenService instance, InitPushTokenApi api) {
        instance.api = api;
    }
}
