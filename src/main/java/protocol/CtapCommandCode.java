/*
 * Maps the first byte of a CTAP2 request to the command it names, and back.
 */
package protocol;

/**
 * CTAP2 authenticator command bytes.
 */
public enum CtapCommandCode {
    AUTHENTICATOR_MAKE_CREDENTIAL((byte) 0x01),
    AUTHENTICATOR_GET_ASSERTION((byte) 0x02),
    AUTHENTICATOR_GET_INFO((byte) 0x04),
    AUTHENTICATOR_CLIENT_PIN((byte) 0x06),
    AUTHENTICATOR_RESET((byte) 0x07),
    AUTHENTICATOR_GET_NEXT_ASSERTION((byte) 0x08);

    private final byte code;

    CtapCommandCode(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /** Returns null for an unknown command byte. */
    public static CtapCommandCode fromCode(byte code) {
        // Bytes with no constant, such as 0x03 or 0x05, make the scan fall through to null, so
        // callers must check for it.
        for (CtapCommandCode command : values())
            if (command.code == code) return command;
        return null;
    }
}
