/*
 * Connection states, each paired with an integer code from 0 to 3; fromCode maps a code back to
 * its state.
 */
package app.bluetooth;

public enum ConnectionState {
    STATE_DISCONNECTED(0),
    STATE_CONNECTING(1),
    STATE_CONNECTED(2),
    STATE_DISCONNECTING(3);

    private final int code;

    ConnectionState(int code){
        this.code = code;
    }

    /**
     * Linear scan over values(); any code outside 0–3 returns null rather than throwing, so
     * callers must check for null.
     */
    public static ConnectionState fromCode(int code){
        ConnectionState[] states = values();
        for (ConnectionState value : states) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
