/*
 * Pairs each named status with its 16-bit status word, which getValue returns. The literals are
 * cast to short, so values above 0x7FFF, such as 0x9000, are stored as negative shorts.
 */
package eltario;

public enum ErrorCode {
    SW_NO_ERROR((short) 0x9000),
    SW_CONDITIONS_NOT_SATISFIED((short) 0x6985),
    SW_WRONG_DATA((short) 0x6A80),
    SW_WRONG_LENGTH((short) 0x6700),
    SW_CLA_NOT_SUPPORTED((short) 0x6E00),
    SW_INS_NOT_SUPPORTED((short) 0x6D00),
    SW_COMMAND_TIMEOUT((short) 0x6401),
    SW_RECEIVE_TIMEOUT((short) 0x6600),
    SW_COMMAND_NOT_ACCEPTED((short) 0x6901),
    SW_DATA_BLOCKED((short) 0x6984),
    SW_COMMAND_NOT_ALLOWED((short) 0x6986),
    SW_WRONG_PARAMETER((short) 0x6B00),
    SW_COMMAND_ABORTED((short) 0x6f00),
    VANCOKEY_SW_KEEPALIVE_PROCESSING((short) 0x00f1),
    VANCOKEY_SW_KEEPALIVE_UP_NEEDED((short) 0x00f2);

    private final short value;

    ErrorCode(short value) {
        this.value = value;
    }

    public short getValue() {
        return value;
    }
}
