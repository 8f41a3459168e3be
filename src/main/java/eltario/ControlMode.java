/*
 * Maps control bytes to named modes; fromCode scans every constant and returns null for any
 * unlisted byte.
 */
package eltario;

public enum ControlMode {
    CONTROL_CHECK_ONLY((byte) 0x07),
    CONTROL_ENFORCE_USER_PRESENCE_AND_SIGN((byte) 0x03),
    CONTROL_DONT_ENFORCE_USER_PRESENCE_AND_SIGN((byte) 0x08);

    private final byte code;

    ControlMode(byte i) {
        code = i;
    }

    static public ControlMode fromCode(byte c) {
        for (ControlMode m: ControlMode.values())
            if (m.code == c) return m;
        return null;
    }
}
