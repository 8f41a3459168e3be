/*
 * Dagger members injector that fills the public sessionStore and deviceStore fields of
 * FidoControlPointCharacteristic. Each injectMembers call pulls one value from each provider. The
 * static inject methods do only the field assignment and can be called on their own.
 */
package ble.fido2;

import app.repository.SecurityKeyRepository;
import dagger.MembersInjector;
import javax.inject.Provider;
import activitylog2.SessionHandle;

public final class FidoControlPointInjector implements MembersInjector<FidoControlPointCharacteristic> {
    private final Provider<SessionHandle> sessionStoreProvider;
    private final Provider<SecurityKeyRepository> deviceStoreProvider;

    public FidoControlPointInjector(Provider<SessionHandle> sessionStoreProvider, Provider<SecurityKeyRepository> deviceStoreProvider) {
        this.sessionStoreProvider = sessionStoreProvider;
        this.deviceStoreProvider = deviceStoreProvider;
    }

    /**
     * Session store is set first, then device store. Neither value is checked for null here.
     */
    @Override
    public void injectMembers(FidoControlPointCharacteristic instance) {
        injectSessionStore(instance, sessionStoreProvider.get());
        injectDeviceStore(instance, deviceStoreProvider.get());
    }

    public static void injectSessionStore(FidoControlPointCharacteristic instance, SessionHandle param) { instance.sessionStore = param; }

    public static void injectDeviceStore(FidoControlPointCharacteristic instance, SecurityKeyRepository param) { instance.deviceStore = param; }
}
