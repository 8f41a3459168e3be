/*
 * Receiver for a FIDO status with optional generation, origin and user.
 */
package fido;

import analytics.FidoStatus;

public interface MessageSink {
    void dispatchMessage(FidoStatus status, FidoVersion generation, String origin, String user);
}
