/*
 * Static shortcuts that call dispatchMessage on a sink, passing null for any field not supplied;
 * user is always null from these helpers.
 */
package fido;

import analytics.FidoStatus;

public final class FidoMessages {

    public static void send(MessageSink sink, FidoStatus status) {
        sink.dispatchMessage(status, null, null, null);
    }

    public static void sendWithGeneration(MessageSink sink, FidoStatus status, FidoVersion generation) {
        sink.dispatchMessage(status, generation, null, null);
    }

    public static void sendWithOrigin(MessageSink sink, FidoStatus status, FidoVersion generation, String origin) {
        sink.dispatchMessage(status, generation, origin, null);
    }
}
