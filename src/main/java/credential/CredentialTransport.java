/*
 * Pairs each transport with its WebAuthn string. fromValue is an exact, case-sensitive scan of all
 * the constants, so "usb" gives USB, while "USB" gives null and a null argument also gives null.
 */
package credential;

/**
 * WebAuthn authenticator transports.
 */
public enum CredentialTransport {
    USB("usb"),
    NFC("nfc"),
    BLE("ble"),
    INTERNAL("internal"),
    /** The unnamed transport that GetAssertionCommand puts in its answer's credential. */
    UNSPECIFIED("");

    private final String value;

    CredentialTransport(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Returns null for an unknown transport. */
    public static CredentialTransport fromValue(String value) {
        for (CredentialTransport transport : values())
            if (transport.value.equals(value)) return transport;
        return null;
    }
}
