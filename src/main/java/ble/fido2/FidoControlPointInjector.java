package ble.fido2;

import app.repository.SecurityKeyRepository;
import dagger.MembersInjector;
import session.SessionHandle;

/**
 * Sets the two injected fields of the control point characteristic; each method only assigns its
 * parameter.
 */
public final class FidoControlPointInjector implements MembersInjector<FidoControlPointCharacteristic> {

    public static void injectSessionStore(FidoControlPointCharacteristic instance, SessionHandle param) { instance.sessionStore = param; }

    public static void injectDeviceStore(FidoControlPointCharacteristic instance, SecurityKeyRepository param) { instance.deviceStore = param; }
}
