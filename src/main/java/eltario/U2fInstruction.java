/*
 * Maps U2F instruction bytes 1 to 3 to constants; fromCode returns null for any other byte.
 */
package eltario;

public enum U2fInstruction {
    U2F_REGISTRATION((byte) 1),
    U2F_AUTHENTICATE((byte) 2),
    U2F_VERSION((byte) 3);

    private final byte code;

    U2fInstruction(byte i) {
        code = i;
    }

    public static U2fInstruction fromCode(byte c) {
        for (U2fInstruction m: U2fInstruction.values())
            if (m.code == c) return m;
        return null;
    }
}
